/*
 * Drives the main screen under Robolectric against a local test backend that is started before
 * each test, with a user already logged in. The first test walks the bottom menu and the back key.
 * From another tab, back returns to home. On home, back first steps back through the web view's
 * own history. Only after that does back show the exit dialog, whose confirm button finishes the
 * activity and starts the home launcher. The second test checks that the home web view loads the
 * wrap page with the token cookie, reloads on pull-to-refresh, and routes in-app pages, foreign
 * pages, unknown schemes and app links.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.MainActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.CMCHN.ui.fragment.BaseWapFragment;
import com.jalnovia.hun.lib.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    /**
     * The controller is kept next to the activity so the second test can deliver a new intent to
     * the same running instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend and the login come first so that the activity built next already finds the
        // stored token that its home page sends as a cookie.
        TestBackend.start();
        MainLogin.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * The waitFor condition is already true and its timeout is zero, so the call is there only for
     * what it does before returning. The lookup by tag then yields null if no fragment has that
     * tag.
     */
    private Fragment tab(String tag) {
        TestBackend.waitFor(() -> true, 0);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Only the down event of the back key is sent, straight to onKeyDown, which is where the
     * activity chooses between going home, going back in the web page and asking to exit.
     */
    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.waitFor(() -> true, 0);
    }

    @Test
    public void tabsSwitchBackAndForthAndBackLeadsToExitDialog() {
        LinearLayout menu = (LinearLayout) activity.findViewById(R.id.menubottomlayout);
        // The menu has exactly three children: index 2 shows TAB_MY and index 1 shows
        // TAB_ACTIVITY, as the assertions after those clicks show.
        assertEquals(3, menu.getChildCount());

        menu.getChildAt(2).performClick();
        assertTrue(tab("TAB_MY").isVisible());
        assertFalse(tab("TAB_MAIN").isVisible());
        // The extra clicks through every tab check that repeated switching still leaves only the
        // last chosen tab visible.
        menu.getChildAt(1).performClick();
        menu.getChildAt(0).performClick();
        menu.getChildAt(2).performClick();
        menu.getChildAt(1).performClick();
        assertTrue(tab("TAB_ACTIVITY").isVisible());
        assertFalse(tab("TAB_MY").isVisible());

        // another tab returns home
        back();
        assertTrue(tab("TAB_MAIN").isVisible());
        assertFalse(tab("TAB_ACTIVITY").isVisible());

        // the web tab goes back in its page first
        WebView home = ((BaseWapFragment) tab("TAB_MAIN")).getView().findViewById(R.id.webview);
        // Pushing the loaded page and then page 2 into the shadow history gives the web view
        // somewhere to go back to, so the next back key goes back in the page instead of leaving
        // the tab.
        shadowOf(home).pushEntryToHistory(shadowOf(home).getLastLoadedUrl());
        shadowOf(home).pushEntryToHistory(ApiRequests.baseUrl + "/ecsmc-static/static/cp/html/shopIndex.html?page=2");
        // The dialog count is recorded so the assertion after back proves that going back in the
        // page showed no exit dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        back();
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // home asks before leaving; "残忍离开" closes the app
        back();
        // The latest dialog is the exit confirmation. Its confirm button both finishes the
        // activity and starts an intent with the home category.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，真的忍心离开吗？", dialog.getTitleText());
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homeTabLoadsWithTokenRefreshesAndRoutesLinks() throws Exception {
        BaseWapFragment home = (BaseWapFragment) tab("TAB_MAIN");
        WebView webView = home.getView().findViewById(R.id.webview);
        String url = ApiRequests.baseUrl + activity.getString(R.string.main_wrap);
        // The token comes from the encrypted user store filled by MainLogin.login(). It must be
        // non-empty, or the cookie check below would pass on any cookie.
        String token = CacheUtils.EncryptedUserStore.getEncryptedValue(RuntimeEnvironment.getApplication(), "token");
        assertFalse(token.isEmpty());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + token));
        // No log line under the syncCookie.newCookie tag may carry the token itself.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("syncCookie.newCookie")) {
            assertFalse(item.msg.contains(token));
        }

        // SwipeRefreshLayout keeps its listener in the private field mListener, which has no
        // getter. Reflection reads it and calls onRefresh as a pull gesture would, and the
        // fragment answers with exactly one reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.getView().findViewById(R.id.refresh_view))).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // A page under the backend's static path is not loaded in place. It is handed to the app's
        // browser activity with its url and isMarketUrl set to true.
        String appPage = ApiRequests.baseUrl + "/ecsmc-static/static/cp/html/goodsDetail.html?id=7";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, appPage);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), browser.getComponent().getClassName());
        assertEquals(appPage, browser.getStringExtra("url"));
        assertTrue(browser.getBooleanExtra("isMarketUrl", false));

        // Any other http page leaves the app through an ACTION_VIEW intent carrying the URL as its
        // data.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.invalid/a.html");
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("http://example.invalid/a.html", system.getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws. The true
        // result therefore shows that the client absorbs that case and still stops the web view
        // from loading the URL. The flag is reset afterwards so later starts are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "nosuchapp://open"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // an app link reaches the main screen, which switches to its tab
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hncmckh://tab4");
        // The hncmckh link becomes an intent that resolves back to MainActivity. Delivering it
        // with newIntent makes the running activity switch tabs, and tab4 lands on TAB_MY.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        assertTrue(tab("TAB_MY").isVisible());
        assertFalse(tab("TAB_MAIN").isVisible());
    }
}
