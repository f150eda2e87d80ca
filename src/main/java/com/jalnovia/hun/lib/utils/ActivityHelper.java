/*
 * Gives each screen one current loading-dialog helper, found through a static map. A new helper
 * registers itself as that screen's entry and carries over the cancel listener from the helper it
 * replaces. The dialog is created lazily on the first showLoading and reused after that.
 */
package com.jalnovia.hun.lib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A screen's loading dialog: shown while a request that asked for a loading box runs, and
 * cancellable by the user. The helper made last for a screen is the one its requests use.
 */
public class ActivityHelper {

    /**
     * Weak keys and weak values, so the map keeps neither a screen nor its helper alive. A helper
     * can be found only while something else holds it.
     */
    private static final Map<Activity, WeakReference<ActivityHelper>> helpers = new WeakHashMap<>();

    private final Activity activity;
    private ProgressDialog loadingDialog;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * A new helper for a screen keeps the cancel listener that the screen set on its last one.
     */
    public ActivityHelper(Activity activity) {
        this.activity = activity;
        // Copies the listener so that replacing the helper doesn't lose the screen's cancel
        // handling.
        WeakReference<ActivityHelper> last = helpers.get(activity);
        if (last != null && last.get() != null) {
            onCancelListener = last.get().onCancelListener;
        }
        // Replaces the entry, so of() now returns this newest helper.
        helpers.put(activity, new WeakReference<>(this));
    }

    /**
     * The screen's helper, or a new one when the screen has none.
     */
    public static ActivityHelper of(Activity activity) {
        WeakReference<ActivityHelper> ref = helpers.get(activity);
        // The reference may already be cleared; then a fresh helper is made and registered.
        ActivityHelper helper = ref == null ? null : ref.get();
        return helper != null ? helper : new ActivityHelper(activity);
    }

    /**
     * Runs when the user cancels the loading dialog.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(listener);
        }
    }

    public void showLoading() {
        // Shows no dialog on a screen that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The listener is attached only when the dialog is created; setOnCancelListener handles
        // any later change.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(onCancelListener);
        }
        // Repeated calls don't show the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before the first showLoading or when the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
