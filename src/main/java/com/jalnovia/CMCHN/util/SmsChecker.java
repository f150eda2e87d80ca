/*
 * Static state shared by every caller. On back, check decides whether the screens behind must
 * close, and dispatch then posts that order on EventBus. dispatch relies on the flag check set, so
 * the two must run in that order. release also clears lockMode, while reset clears only the
 * pending flag.
 */
package com.jalnovia.CMCHN.util;

import android.app.Activity;

import com.jalnovia.hun.lib.base.model.PayloadHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * State of the login screen's SMS-code check: which codes an incoming SMS may fill in, and whether
 * the screen stands as a lock in front of the app ("isLock" extra), where leaving it by back
 * closes the screens behind it.
 */
public class SmsChecker {

    /**
     * 0 for a plain login; any other value means the login screen locks the app.
     */
    public static int lockMode = 0;

    /**
     * Set by check and consumed by dispatch; it is true only between those two calls.
     */
    private static boolean leaving = false;

    /**
     * A verification code is six digits.
     */
    public static boolean isValidCode(String code) {
        // matches needs the whole string to fit, so "12345" and "1234567" are refused, as is a
        // code with a space.
        return code != null && code.matches("\\d{6}");
    }

    public static void reset() {
        leaving = false;
    }

    public static void release() {
        leaving = false;
        lockMode = 0;
    }

    /**
     * Called when back leaves the login screen; true when the app behind it must close.
     */
    public static boolean check(Activity activity) {
        // isTaskRoot is true when no screen sits behind this one, and then there is nothing to
        // close. With lockMode 1 and screens behind, the result is true.
        leaving = lockMode != 0 && !activity.isTaskRoot();
        return leaving;
    }

    /**
     * After check: in lock mode every open screen is told to finish (kind 101), carrying payload.
     */
    public static void dispatch(Object payload, Activity activity) {
        if (leaving) {
            PayloadHolder holder = new PayloadHolder();
            holder.setKind(101);
            holder.setPayload(payload);
            // Goes to the default EventBus, so only subscribers registered there at this moment
            // receive it.
            EventBus.getDefault().post(holder);
        }
        // Cleared on both paths, so a second dispatch without a new check posts nothing.
        leaving = false;
    }
}
