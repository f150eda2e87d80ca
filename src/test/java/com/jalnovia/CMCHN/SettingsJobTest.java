/*
 * Drives the settings screen's list after a real login against the local test backend, checking
 * which screen or web page each tapped row opens and what logging out clears. Every test first
 * starts the backend and logs in through MainLogin, so the phone number and token the rows rely on
 * exist, and the backend is stopped after each test. Rows are tapped through click, which waits
 * for and consumes the next started activity, so each assertion only sees the intent its own tap
 * produced.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.AboutActivity;
import com.jalnovia.CMCHN.ui.activity.HelpCenterActivity;
import com.jalnovia.CMCHN.ui.activity.LoginActivity;
import com.jalnovia.CMCHN.ui.activity.MainActivity;
import com.jalnovia.CMCHN.ui.activity.SetHeaderActivity;
import com.jalnovia.CMCHN.ui.activity.SettingsActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.hun.lib.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private SettingsActivity activity;
    private ShadowActivity shadow;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MainLogin.login();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadow = shadowOf(activity);
        rows = (ListView) activity.findViewById(R.id.funcLv);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Taps a row and waits up to five seconds for it to start something, since a row may start its
     * screen only after posted work runs. getNextStartedActivity removes the intent from the
     * queue, so the next tap does not see it again; if nothing starts in time this returns null
     * and the caller fails on it.
     */
    private Intent click(int row) {
        shadowOf(rows).performItemClick(row);
        TestBackend.waitFor(() -> shadow.peekNextStartedActivity() != null, 5000);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndPages() {
        // Rows are addressed by list position, so inserting or reordering rows in the settings
        // list shifts these indices.
        assertEquals(SetHeaderActivity.class.getName(), click(1).getComponent().getClassName());
        Intent tips = click(3);
        assertEquals(WebViewAcitivty.class.getName(), tips.getComponent().getClassName());
        assertEquals(ApiRequests.staticServerUrl + "/ecsmc-static/static/cp/html/tips.html", tips.getStringExtra("url"));
        Intent password = click(5);
        // Only the prefix up to the logged-in phone number is checked, so whatever the row appends
        // after it may vary.
        assertTrue(password.getStringExtra("url").startsWith(ApiRequests.wapServerUrl
                + "/wap/static/doBusiness/PwdUpdate.html?utel=" + MainLogin.TEL));
        assertEquals(AboutActivity.class.getName(), click(7).getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), click(8).getComponent().getClassName());
    }

    @Test
    public void lastRowLogsOutToLoginWithoutAutoLogin() {
        // MainActivity is built before logging out so the test can check that logout also finishes
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(CacheUtils.EncryptedUserStore.getEncryptedValue(RuntimeEnvironment.getApplication(), "token").isEmpty());

        Intent login = click(rows.getAdapter().getCount() - 1);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed here is true, so a missing extra fails the check just as a true one
        // does.
        assertFalse(login.getBooleanExtra("isNeedAutoLogin", true));
        assertEquals("", CacheUtils.EncryptedUserStore.getEncryptedValue(RuntimeEnvironment.getApplication(), "token"));
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());

        Router router = new Router(Robolectric.buildActivity(TestActivity.class).setup().get());
        // Clears the intents queued so far, so only what the router starts is seen below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // After logout, navigating to the messages page must start nothing; the looper is run
        // first so any posted navigation would already have happened.
        router.navigate("hncmckh://page_messages", "", "", true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
