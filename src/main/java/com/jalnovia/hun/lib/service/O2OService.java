/*
 * Downloads an APK through the system DownloadManager when started with the version-update action,
 * using the "apkUrl" extra, and cancels any download still tracked from an earlier request. A
 * ContentObserver on the downloads provider is called whenever download rows change, and while an
 * id is tracked it has queryDownloadStatus read that row. On success the file goes to the package
 * installer only if its package name and signer set match the installed app. Otherwise, or on
 * failure, a toast is shown and the entry is removed. downloadId is the shared state, and -1 means
 * nothing is tracked.
 */
package com.jalnovia.hun.lib.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class O2OService extends Service {

    private static final String TAG = O2OService.class.getSimpleName();

    /**
     * Watched with notifyForDescendants set to true, so changes to individual download rows under
     * this URI also reach the observer.
     */
    private static final Uri downloadsUri = Uri.parse("content://downloads/my_downloads");

    /**
     * Cleared to -1 after removal, success or failure, and the observer's > 0 check then ignores
     * further change notifications.
     */
    private long downloadId = -1;

    private DownloadManager downloadManager;

    private DownloadManager.Request request;

    private DownloadObserver observer;

    /**
     * Built when the service is constructed on the main thread, so the observer's onChange, and
     * with it the Toast and startActivity calls, run on the main looper.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is refused.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields an empty action, so the update branch is skipped and nothing is
        // dereferenced.
        String action = (intent == null ? "" : intent.getAction());
        if ("com.jalnovia.hno2o.action.VERSION_UPDATE".equals(action)) {
            if (downloadManager == null) {
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            }

            // Registered once per service instance and unregistered only in onDestroy, so repeated
            // start commands reuse the same observer.
            if (observer == null) {
                observer = new DownloadObserver();
                getContentResolver().registerContentObserver(downloadsUri, true, observer);
            }

            // The new request replaces the old one: the earlier download is removed so its
            // completion can no longer trigger an install.
            if (downloadId > 0) {
                downloadManager.remove(downloadId);
                downloadId = -1;
            }

            startDownload(intent.getStringExtra("apkUrl"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Null when no update action ever arrived, in which case there is nothing to unregister.
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroy();
    }

    /**
     * Falls back to an empty label if this package's own info cannot be found, so the notification
     * title still builds.
     */
    private String getAppLabel() {
        String app = "";
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            app = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException ignore) {}
        return app;
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and has the same
     * signer set as the installed app. A null path, unparsable file, empty signature array or
     * lookup failure gives false. For example, an archive signed only by A against an installed
     * app signed by A and B fails.
     */
    private boolean isUpdateOfThisApp(String apkPath) {
        if (apkPath == null) {
            return false;
        }
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || archiveSignatures.length == 0
                    || installedSignatures == null || installedSignatures.length == 0) {
                return false;
            }
            // Comparing as sets makes the order of the arrays irrelevant.
            return new HashSet<Signature>(Arrays.asList(archiveSignatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requires downloadManager to be set already, as onStartCommand does. The id returned by
     * enqueue becomes the tracked downloadId that the observer polls.
     */
    private void startDownload(String apkUrl) {
        Uri uri = Uri.parse(apkUrl);
        request = new DownloadManager.Request(uri);
        // 下载中状态显示通知栏通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置通知栏标题
        request.setTitle("正在下载：" + getAppLabel());
        request.setDescription("下载中");
        // 允许在下载管理界面显示
        request.setVisibleInDownloadsUi(true);
        // 设置不允许漫游状态下下载
        request.setAllowedOverRoaming(false);
        // 获取并设置下载文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's file extension; for example, ".../app.apk" has the
        // extension "apk". It may be null if the URL has no recognised extension.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl));
        request.setMimeType(mimeType);
        // 下载并获取下载Id
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Runs on every change notification while an id is tracked, so it is called many times per
     * download and must tolerate a missing row.
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();

        query.setFilterById(downloadId);

        Cursor c = downloadManager.query(query);

        // No cursor or no row, for example after the entry was removed, does nothing except close
        // the cursor.
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long fileSize = c.getLong(fileSizeIdx);
            long bytesDL = c.getLong(bytesDLIdx);

            Log.d(TAG, "Downloaded " + bytesDL + " / " + fileSize);

            switch (status) {
                // Paused, pending and running only log (a paused row logs all three lines) and
                // leave the download tracked.
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.d(TAG, "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The id is saved and the field cleared first, so later notifications for this
                    // row, including the one caused by removing it, are skipped.
                    long completedId = downloadId;
                    downloadId = -1;
                    String filenPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    Log.d(TAG, "下载完成 filenPath=" + filenPath);
                    if (isUpdateOfThisApp(filenPath)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(filenPath)), "application/vnd.android.package-archive");
                        // NEW_TASK is required because the activity is started from a Service
                        // context rather than an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Log.v(TAG, "STATUS_FAILED");
                        Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
                        downloadManager.remove(completedId);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v(TAG, "STATUS_FAILED");
                    Toast.makeText(this, "下载失败", Toast.LENGTH_LONG).show();
                    // Removed before the field is reset because remove needs the id.
                    downloadManager.remove(downloadId);
                    downloadId = -1;
                    break;
            }
        }

        if (c != null) {
            c.close();
        }
    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, "onChange");
            // The observer fires for changes to any download, so this check skips work when
            // nothing of ours is tracked.
            if (downloadId > 0) {
                queryDownloadStatus();
            }
        }
    }

}
