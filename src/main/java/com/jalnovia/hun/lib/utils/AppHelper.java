/*
 * Lazily creates one AppHelper per process that holds the application context.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;

/**
 * One helper per process, bound to the application context.
 */
public class AppHelper {

    private static AppHelper instance;
    private final Context context;

    private AppHelper(Context context) {
        // The application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppHelper getInstance(Context context) {
        // The first caller's context wins; contexts passed later are ignored.
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }
}
