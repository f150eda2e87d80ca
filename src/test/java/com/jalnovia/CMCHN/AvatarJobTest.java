/*
 * Walks an avatar change from end to end. The album row launches an image pick. The test answers
 * it with a content URI backed by an in-memory PNG and waits for the success toast. It then checks
 * that the profile on the backend and the settings list row agree. Each test starts the backend
 * and logs in first, and stops the backend afterwards.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.jalnovia.CMCHN.bean.SettingsItem;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.SetHeaderActivity;
import com.jalnovia.CMCHN.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MainLogin.login();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void pickedImageIsUploadedSetAsAvatarAndShownInSettings() {
        // Settings is created before the upload, so the final check reads a screen that already
        // existed when the avatar changed.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SetHeaderActivity activity = Robolectric.buildActivity(SetHeaderActivity.class).setup().get();

        activity.findViewById(R.id.albumLayout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Registers an 8x8 PNG for this URI, so reading it through the content resolver yields
        // real image bytes.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Returns the pick result straight to the activity, as if the gallery had answered with
        // the picked URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(TestBackend.waitFor(() -> "设置头像成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String head = MainLogin.userInfo().getMemberHeadimage();
        // The profile fetched after the upload must hold a URL on the test backend; passing head
        // as the message prints it if the check fails.
        assertTrue(head, head.startsWith(ApiRequests.baseUrl));

        String local = MainApplication.userHelp.getUserInfo().getUserHead();
        ListView rows = (ListView) settings.findViewById(R.id.funcLv);
        // Row 1 of the settings list carries the avatar and must match the head URL stored
        // locally.
        assertEquals(local, ((SettingsItem) rows.getAdapter().getItem(1)).headerUrl);
    }
}
