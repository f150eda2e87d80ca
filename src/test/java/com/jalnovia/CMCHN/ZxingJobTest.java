/*
 * Checks what the scanning screen does with decoded text by calling the capture fragment's analyze
 * callback directly, with no camera involved. Text that is a URL is expected to be opened with a
 * view intent and the screen finishes; other text leaves nothing started and shows a toast.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnovia.CMCHN.ui.activity.ZxingActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZxingJobTest {

    private ZxingActivity activity;

    private void scan(String text) {
        // A fresh activity per scan, so each test reads only the intents and toasts its own scan
        // produced.
        activity = Robolectric.buildActivity(ZxingActivity.class).setup().get();
        CaptureFragment fragment = (CaptureFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        // The bitmap argument is null; only the decoded text is handed to the callback.
        fragment.getAnalyzeCallback().onAnalyzeSuccess(null, text);
    }

    @Test
    public void scannedAddressOpens() {
        scan("http://127.0.0.1:8080/static/ad/launch1.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:8080/static/ad/launch1.html", intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTextToasts() {
        scan("门店编号 S0001");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("不是URL地址!", ShadowToast.getTextOfLatestToast());
    }
}
