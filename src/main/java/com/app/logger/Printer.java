/*
 * Writes one message to Android's log as a block of lines, all under one tag and at the caller's
 * priority. The LogConfig held by the Printer picks the parts, in this order: a top border, a
 * thread line, caller stack frames, the message split at newlines, and a bottom border. Each line
 * is a separate Log.println call, so lines from other threads can land between them.
 */
package com.app.logger;

import android.util.Log;

/**
 * Prints log messages through android.util.Log as its LogConfig says: an optional border, the
 * thread name, and methodCount stack frames taken after skipping depth frames.
 */
public class Printer {

    private static final String TAG = "Logger";
    private static final String TOP_BORDER = "╔════════════════════════════════════════════";
    private static final String MIDDLE_BORDER = "╟────────────────────────────────────────────";
    private static final String BOTTOM_BORDER = "╚════════════════════════════════════════════";
    private static final String SIDE = "║ ";

    private final LogConfig config;

    public Printer(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }

    public void log(int priority, String message) {
        String side = config.showBorder ? SIDE : "";
        if (config.showBorder) {
            Log.println(priority, TAG, TOP_BORDER);
        }
        if (config.showThreadInfo) {
            Log.println(priority, TAG, side + "Thread: " + Thread.currentThread().getName());
            if (config.showBorder) {
                Log.println(priority, TAG, MIDDLE_BORDER);
            }
        }
        if (config.methodCount > 0) {
            // The trace also holds frames of getStackTrace and of this method, which depth is
            // meant to skip. Clamping start and end to the trace length turns a depth that is too
            // large into an empty range instead of an exception: with 10 frames and depth 12,
            // start and end are both 10, and the middle border is skipped too.
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int start = Math.min(config.depth, trace.length);
            int end = Math.min(start + config.methodCount, trace.length);
            for (int i = start; i < end; i++) {
                StackTraceElement e = trace[i];
                Log.println(priority, TAG, side + e.getClassName() + "." + e.getMethodName()
                        + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
            }
            if (config.showBorder && end > start) {
                Log.println(priority, TAG, MIDDLE_BORDER);
            }
        }
        // An empty message still prints one line holding only the side prefix. Trailing newlines
        // are dropped by split, so "a\n\n" prints just "a".
        for (String line : message.split("\n")) {
            Log.println(priority, TAG, side + line);
        }
        if (config.showBorder) {
            Log.println(priority, TAG, BOTTOM_BORDER);
        }
    }
}
