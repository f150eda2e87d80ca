/*
 * Logs in against the test backend, opens the third bottom tab of the main screen, and checks what
 * the my page fragment shows and where its entries lead. The phone number comes from the stored
 * login, while balance, flow and score arrive from the backend, so the test waits on the balance
 * before reading the rest. Clicks on the function list, an order entry and the title bar each
 * start an activity, which nextStarted reads back as class name plus url extra. A second test
 * clears the stored user info first and expects the phone and name fields to be empty.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.FeedbackListActivity;
import com.jalnovia.CMCHN.ui.activity.MainActivity;
import com.jalnovia.CMCHN.ui.activity.MesNewActivity;
import com.jalnovia.CMCHN.ui.activity.SettingsActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.CMCHN.ui.fragment.MyselfFragment;
import com.jalnovia.hun.lib.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyPageJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MainLogin.login();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Casts the view with the given id to TextView, so every id passed in must name a text view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to five seconds for a started intent, since some starts follow a backend reply. It
     * returns "class url", and a missing url extra prints as null, as in "FeedbackListActivity
     * null".
     */
    private static String nextStarted(ShadowActivity shadow) {
        TestBackend.waitFor(() -> shadow.peekNextStartedActivity() != null, 5000);
        Intent intent = shadow.getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void myPageShowsUserAndBusinessInfoAndOpensItsPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.menubottomlayout)).getChildAt(2).performClick();
        TestBackend.waitFor(() -> true, 0);
        View root = ((MyselfFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_MY")).getView();

        assertEquals(MainLogin.TEL, text(root, R.id.mobileTv));
        // Only the balance is waited for. Flow and score are asserted right after it, so they must
        // already be filled once the balance shows.
        assertTrue(TestBackend.waitFor(() -> "25.5".equals(text(root, R.id.feeBalance)), 10000));
        assertEquals("1.5GB", text(root, R.id.surplusFlow));
        assertEquals("320", text(root, R.id.currentScore));
        assertEquals("张三", text(root, R.id.nameTv));

        ShadowActivity shadow = shadowOf(activity);
        ListView funcLv = (ListView) root.findViewById(R.id.funcLv);
        // The function list has six rows. Row 4 opens the feedback list with no url, and row 0
        // opens the tips page under the ECSMC host.
        assertEquals(6, funcLv.getAdapter().getCount());
        shadowOf(funcLv).performItemClick(4);
        assertEquals(FeedbackListActivity.class.getName() + " null", nextStarted(shadow));
        shadowOf(funcLv).performItemClick(0);
        assertEquals(WebViewAcitivty.class.getName() + " " + ApiRequests.ECSMC_HOST + "/ecsmc-static/static/cp/html/tips.html",
                nextStarted(shadow));

        // the order entries open the history page with the wap parameters
        root.findViewById(R.id.waitPayLayout).performClick();
        // The pending-payment entry opens the operation history page on the wap host with the
        // phone number as its first utel parameter. startsWith leaves room for further parameters
        // after it.
        assertTrue(nextStarted(shadow).startsWith(WebViewAcitivty.class.getName() + " " + ApiRequests.WAP_HOST
                + "/wap/static/doBusiness/OperationHistoryQry.html?utel=" + MainLogin.TEL));

        // The title bar's first child opens settings. The first child of its third child, a
        // LinearLayout, opens the new message screen.
        TitleBar bar = ((MyselfFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_MY")).titleBar;
        bar.getChildAt(0).performClick();
        assertEquals(SettingsActivity.class.getName() + " null", nextStarted(shadow));
        ((LinearLayout) bar.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(MesNewActivity.class.getName() + " null", nextStarted(shadow));
    }

    @Test
    public void myPageWithoutStoredUserInfoShowsEmptyFields() {
        // Clearing the user info before the activity is built makes the fragment render with no
        // stored user; its text fields then hold empty strings.
        MainApplication.userHelp.setUserInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.menubottomlayout)).getChildAt(2).performClick();
        TestBackend.waitFor(() -> true, 0);
        View root = ((MyselfFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_MY")).getView();
        assertEquals("", text(root, R.id.mobileTv));
        assertEquals("", text(root, R.id.nameTv));
    }
}
