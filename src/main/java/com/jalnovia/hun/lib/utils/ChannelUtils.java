/*
 * Reads the CHANNEL string from the application's manifest meta-data and falls back to "default".
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of this build, from the manifest's CHANNEL meta-data.
 */
public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block, a missing key, or a value that is not a string all fall
            // through to the default.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup for the app's own package failing is printed, and then the default is
            // returned.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * True for a build made for a named release channel.
     */
    public static boolean check(Context context) {
        // A manifest whose CHANNEL is literally the default value also counts as unnamed.
        return !DEFAULT_CHANNEL.equals(getChannel(context));
    }
}
