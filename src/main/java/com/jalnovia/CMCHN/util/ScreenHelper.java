/*
 * Sets the soft-keyboard mode of the given activity's window.
 */
package com.jalnovia.CMCHN.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings of the input screens: the keyboard stays hidden until a field is tapped and the
 * content is resized above it, so the fields and the login button stay reachable.
 */
public class ScreenHelper {

    public static void apply(Activity activity) {
        // The state flag and the adjust flag sit in separate bits of one mode, so OR-ing them
        // keeps both.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
