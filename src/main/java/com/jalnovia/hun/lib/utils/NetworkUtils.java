/*
 * Reports whether the active network is connected, using the application's ConnectivityManager; a
 * missing manager or no active network both give false.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnovia.hun.lib.base.MyApplication;

public class NetworkUtils {
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }
}
