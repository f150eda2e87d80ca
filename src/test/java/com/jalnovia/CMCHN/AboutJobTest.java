/*
 * Drives the About screen under Robolectric. It checks the version label, then taps the update row
 * and reads the SweetAlert dialog whose title changes from its loading text to either a
 * newer-version offer or a network-failure message. The backend is stopped after every test.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Clicks the row, takes the most recent dialog and polls its title for up to ten seconds until
     * the loading text is gone, then returns the final title.
     */
    private static String checkVersion(AboutActivity about) {
        about.findViewById(R.id.versionUpdateLayout).performClick();
        final SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        final TextView title = (TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        TestBackend.waitFor(() -> !"获取最新版本...".equals(title.getText().toString()), 10000);
        return title.getText().toString();
    }

    @Test
    public void showsVersionAndOffersTheNewerOne() throws Exception {
        TestBackend.start();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        TextView version = (TextView) about.findViewById(R.id.aboutVersionTv);
        assertEquals(about.getString(R.string.about_version, "1.0"), version.getText().toString());
        assertTrue(checkVersion(about).startsWith("发现新版本"));
    }

    @Test
    public void failedCheckSaysSoInItsDialog() {
        // Points requests at a local address while no backend is started here, so the check ends
        // in the failure text.
        ApiRequests.baseUrl = "http://127.0.0.1:9";
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("请求失败，请检查网络", checkVersion(about));
    }
}
