/*
 * Taps the request buttons on two test screens against the local backend and waits for each reply
 * to appear, either as the screen's text or as a toast. Each test starts its own backend and stops
 * it afterwards. Every wait allows five seconds and runs the main looper while polling, so
 * callbacks posted from request threads reach the views.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnovia.CMCHN.testutil.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestScreensJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void requestButtonsShowTheReplies() {
        // The fully qualified name keeps this activity apart from the TestActivity in this test's
        // own package, used in the second test.
        com.jalnovia.CMCHN.ui.activity.TestActivity activity =
                Robolectric.buildActivity(com.jalnovia.CMCHN.ui.activity.TestActivity.class).setup().get();
        // its onCreate reloads the addresses from the resources
        TestBackend.repoint();
        final TextView text = (TextView) activity.findViewById(R.id.text);

        activity.findViewById(R.id.bt1).performClick();
        // Plain replies must match the text exactly, while the bean replies further down are
        // checked only by their opening JSON.
        assertTrue(TestBackend.waitFor(() -> "获取成功".equals(text.getText().toString()), 5000));

        // the service-password login sends type 01, which the backend knows
        activity.findViewById(R.id.bt2).performClick();
        assertTrue(TestBackend.waitFor(() -> "服务密码错误".equals(text.getText().toString()), 5000));

        // beans show their content
        activity.findViewById(R.id.bt5).performClick();
        // Only the start of the serialised bean is compared, so its first field name must stay
        // first while the rest may vary.
        assertTrue(TestBackend.waitFor(() -> text.getText().toString().startsWith("{\"totalPages\":"), 5000));
        activity.findViewById(R.id.bt6).performClick();
        assertTrue(TestBackend.waitFor(() -> text.getText().toString().startsWith("[{\"picUrl\":"), 5000));

        // the balance needs a session, and this screen has not logged in
        activity.findViewById(R.id.bt7).performClick();
        assertTrue(TestBackend.waitFor(() -> "请先登录".equals(text.getText().toString()), 5000));
    }

    @Test
    public void secondTestScreenToastsTheReply() {
        // This is the TestActivity from this test's own package, which is expected to show the
        // reply as a toast rather than in a text view.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.bt1).performClick();
        assertTrue(TestBackend.waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
