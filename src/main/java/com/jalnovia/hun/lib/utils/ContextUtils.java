/*
 * Keeps the application context of whatever context init is given, replacing any earlier one.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;

/**
 * Holds the application context.
 */
public class ContextUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
