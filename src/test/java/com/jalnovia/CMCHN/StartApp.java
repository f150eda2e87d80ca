/*
 * Walks the app from its first screen as a user would and prints each screen's visible text to
 * standard output, without asserting anything. A loop prints the current activity, fills in the
 * login form when it reaches LoginActivity, then advances the main looper's clock until the screen
 * starts another activity, and builds that one from the started intent. It ends at MainActivity,
 * after six screens, or when a screen starts nothing within fifteen seconds; the backend is
 * stopped in the finally block whichever way the loop ends.
 */
package com.jalnovia.CMCHN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.GuideActivity;
import com.jalnovia.CMCHN.ui.activity.LoginActivity;
import com.jalnovia.CMCHN.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts the app as a user would (README: mvn -B test -Dtest=StartApp): the backend stand-in,
 * then the launcher activity; follows each screen the app itself opens and prints what it shows.
 * On the login screen it types the stand-in's seeded user (13900000000 / 123456) and taps login.
 * Not a test of its own: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        TestBackend.start();
        try {
            Activity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
            // The step limit keeps screens that keep opening each other from looping forever.
            for (int step = 0; step < 6 && screen != null; step++) {
                print(screen);
                if (screen instanceof MainActivity) {
                    break;
                }
                if (screen instanceof LoginActivity) {
                    ((EditText) screen.findViewById(R.id.et_email_phone)).setText("13900000000");
                    ((EditText) screen.findViewById(R.id.password)).setText("123456");
                    System.out.println("    (typed 13900000000 / 123456 and tapped 登录)");
                    screen.findViewById(R.id.btn_login).performClick();
                }
                final Activity current = screen;
                TestBackend.waitFor(() -> {
                    // idleFor moves the looper's clock forward 100 ms per poll, so timed posts
                    // such as delayed screen switches fire during the wait.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return shadowOf(current).peekNextStartedActivity() != null;
                }, 15000);
                Intent next = shadowOf(current).getNextStartedActivity();
                // The next activity is built from the started intent's class with that intent
                // attached, so it sees the extras its caller set; a null intent ends the loop.
                screen = next == null ? null
                        : Robolectric.buildActivity(
                                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                                .setup().get();
            }
            // The condition never holds, so this runs the looper and sleeps for about a second,
            // letting pending work finish before the backend stops.
            TestBackend.waitFor(() -> false, 1000);
        } finally {
            TestBackend.stop();
        }
    }

    private static void print(Activity activity) {
        // A LinkedHashSet keeps texts in view-tree order and drops repeats, so identical labels
        // print once.
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, Set<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are not walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                // EditText and Button are TextViews too, so an empty field prints its hint
                // instead.
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
