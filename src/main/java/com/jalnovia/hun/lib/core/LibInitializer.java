/*
 * Stores the application context in a static holder at startup.
 */
package com.jalnovia.hun.lib.core;

import android.content.Context;

import com.jalnovia.hun.lib.base.model.ContextHolder;

/**
 * Keeps the library's hold on the application context.
 */
public class LibInitializer {

    private static ContextHolder contextHolder;

    public static void init(Context context) {
        // Takes the application context, so an Activity passed in is not kept; a second call
        // replaces the holder.
        contextHolder = new ContextHolder(context.getApplicationContext());
    }
}
