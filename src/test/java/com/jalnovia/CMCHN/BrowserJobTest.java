/*
 * Exercises the in-app browser screen. Each test opens it with an intent carrying a title, a url
 * and a market flag, then works on the WebView through its Robolectric shadow. It calls the
 * WebViewClient, the WebChromeClient and the JavaScript bridge object directly instead of running
 * page script. The tests cover the token cookie and title-bar buttons, bridge calls, app-scheme
 * links back to the main screen, geolocation limited to app pages, and the bridge being withheld
 * from other sites.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.MainLogin;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.MainActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.hun.lib.base.bridge.JsBridge;
import com.jalnovia.hun.lib.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // An article page on the test backend, built after start so it uses that backend's base
        // URL.
        pageUrl = ApiRequests.baseUrl + "/static/article/hdlb-1.html";
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private WebViewAcitivty open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAcitivty.class);
        intent.putExtra("title", "活动1");
        intent.putExtra("url", url);
        intent.putExtra("isMarketUrl", true);
        // setup runs the full create-start-resume cycle, so the page has already been loaded when
        // this returns.
        return Robolectric.buildActivity(WebViewAcitivty.class, intent).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so work that a bridge call posts has happened
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appPageLoadsWithTokenCookieAndTitleButtonsWork() {
        // The token is stored before opening, so the page setup can copy it into the cookie for
        // the page URL.
        CacheUtils.EncryptedUserStore.putEncryptedValue("token", "tok-42", RuntimeEnvironment.getApplication());
        WebViewAcitivty activity = open(pageUrl);
        WebView webView = (WebView) activity.findViewById(R.id.webview);

        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(pageUrl).contains("token=tok-42"));

        // Title-bar child 2 holds the action buttons, refresh first and close second. Refresh
        // stays hidden until onPageFinished is delivered by hand.
        LinearLayout actions = (LinearLayout) activity.titleBar.getChildAt(2);
        assertEquals(View.GONE, actions.getChildAt(0).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, pageUrl);
        assertEquals(View.VISIBLE, actions.getChildAt(0).getVisibility());

        actions.getChildAt(0).performClick();
        // Exactly one reload proves the first button reloads; the activity finishing proves the
        // second one closes.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        actions.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bridgeCallsChangeTitleSaveImageAndClosePage() {
        WebViewAcitivty activity = open(pageUrl);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The bridge is the object registered under the name o2oApp; the test calls it as page
        // script would.
        JsBridge<?> bridge = (JsBridge<?>) shadowOf(webView).getJavascriptInterface("o2oApp");

        bridge.setTitle("店铺详情");
        idle();
        // Title-bar child 1 holds the title text as its first child.
        TextView title = (TextView) ((LinearLayout) activity.titleBar.getChildAt(1)).getChildAt(0);
        assertEquals("店铺详情", title.getText().toString());

        bridge.saveImage(ApiRequests.baseUrl + "/files/launch1.png");
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // a share goes to the phone's share sheet
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "com.example.share.Send";
        // Gives plain-text sends a handler to resolve to, so the share has a target.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        bridge.share("活动1", "快来看", pageUrl, "");
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must contain the page URL.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(pageUrl));

        bridge.closePage();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLinkReturnsToMainScreenOnItsTab() {
        MainLogin.login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WebViewAcitivty activity = open(pageUrl);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // Hands an app-scheme link to the client as if the page had navigated to it. The activity
        // must then start an intent that resolves to MainActivity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hncmckh://tab4");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Delivering that intent to the running main screen must show the fragment tagged TAB_MY,
        // and the browser must close itself.
        main.newIntent(link);
        idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("TAB_MY").isVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAppPagesGetLocationAndAnEmptyPermissionAnswerIsIgnored() {
        WebViewAcitivty activity = open(pageUrl);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        Map<String, Boolean> allowed = new HashMap<>();
        // Records the answer given for each origin; only the app's own base URL may be granted
        // location.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed.put(origin, allow);
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(ApiRequests.baseUrl, callback);
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.invalid", callback);
        assertTrue(allowed.get(ApiRequests.baseUrl));
        assertFalse(allowed.get("http://example.invalid"));

        // A permission result with request code 1 and empty arrays must start nothing.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherSitesGetNoBridge() {
        // A page off the app's base URL must get no o2oApp interface at all.
        WebViewAcitivty activity = open("http://example.invalid/page.html");
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(null, shadowOf(webView).getJavascriptInterface("o2oApp"));
    }
}
