/*
 * Compares the version numbers in the check's answer with the installed versionCode. It then
 * either marks the caller's dialog as up to date or fills a dialog with the update offer. The
 * confirm button passes the download address to O2OService in the apkUrl extra, under
 * ACTION_VERSION_UPDATE.
 */
package com.jalnovia.hun.lib.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts on the answer of the version check. A newer version than the installed one shows its tips
 * with "update" and "later" (a forced update has no "later"); "update" has O2OService download and
 * install the package. With no newer version, a dialog given by the caller says so; without one
 * nothing shows.
 */
public class VersionUpdateHelper {

    public static final String ACTION_VERSION_UPDATE = "com.jalnovia.hno2o.action.VERSION_UPDATE";

    /**
     * @param dialog     the caller's open dialog, turned into the answer; null opens a new one
     *                   only when there is a newer version
     * @param cancelable whether back may close the tips of an update that is not forced
     */
    public void handleUpdate(final Activity activity, final VersionUpdateInfo info, SweetAlertDialog dialog,
                             boolean cancelable) {
        // A finishing activity can no longer show a dialog, so nothing is done.
        if (activity.isFinishing()) {
            return;
        }
        int installed = getInstalledVersion(activity);
        // Example: with installed version 12, a versionId of "12" ends here; an unreadable
        // versionId reads as 0 and ends here too.
        if (toInt(info.getVersionId()) <= installed) {
            if (dialog != null) {
                dialog.setTitleText("已是最新版本");
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            }
            return;
        }
        // An installed version below the lowest supported one must update.
        boolean forced = installed < toInt(info.getVersionIdLow());
        if (dialog == null) {
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        }
        String version = TextUtils.isEmpty(info.getShowVersion()) ? info.getVersionId() : info.getShowVersion();
        dialog.setTitleText("发现新版本 " + version);
        dialog.setContentText(info.getUpdateTips());
        dialog.setConfirmText("立即更新");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(activity, O2OService.class);
                intent.setAction(ACTION_VERSION_UPDATE);
                intent.putExtra("apkUrl", info.getDownAddress());
                activity.startService(intent);
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        // Example: installed 12, versionId "15" and versionIdLow "13" give forced, since 12 < 13,
        // so there is no cancel button and back cannot close the dialog; an unreadable
        // versionIdLow reads as 0 and does not force.
        if (forced) {
            dialog.showCancelButton(false);
        } else {
            dialog.setCancelText("以后再说");
            dialog.showCancelButton(true);
        }
        dialog.setCancelable(cancelable && !forced);
        // Resets the type, because a dialog passed in by the caller may still be showing another
        // type.
        dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        // The caller's dialog may already be on screen, in which case showing it again is skipped.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static int getInstalledVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0, so any positive versionId counts as newer.
            return 0;
        }
    }

    private static int toInt(String value) {
        try {
            // trim() makes " 15 " read as 15; null and non-numeric text throw and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
