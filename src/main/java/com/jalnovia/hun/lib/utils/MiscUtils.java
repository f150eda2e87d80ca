/*
 * Small helpers built on the application singleton: dp-to-pixel conversion, class lookup by name,
 * and copying text to the clipboard.
 */
package com.jalnovia.hun.lib.utils;

import android.content.ClipboardManager;
import android.content.Context;

import com.jalnovia.hun.lib.base.MyApplication;

/**
 * 其他工具类
 */

public class MiscUtils {

    public static int dpToPx(float dpValue) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0,
        // which gives 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Class loadClass(String className) {
        Class<?> cls = null;
        try {
            // Returns null when no class has that name; the exception is only logged.
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    public static void copyToClipboard(String content,Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
    }
}
