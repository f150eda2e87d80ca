/*
 * Records activities in a static list and the latest tracked one in a static field, both through
 * weak references.
 */
package com.jalnovia.hun.lib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the created activities (weakly) and the one that last showed a fragment.
 */
public class ActivityTracker {

    /**
     * Cleared references stay in the list, so it grows with every addActivity call.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private static WeakReference<Activity> current;

    public static synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static synchronized void track(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
