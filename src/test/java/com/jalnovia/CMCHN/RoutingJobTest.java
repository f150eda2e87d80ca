/*
 * Feeds Router.navigate one address of each kind it accepts and checks what it starts: relative
 * static paths, wap paths, activity class names with query parameters, and hncmckh links for tabs,
 * the browser, the scanner and named pages. The Router is built on a fresh TestActivity while the
 * test backend runs, and started intents are read from the application shadow. Tab switches start
 * no activity but post on EventBus, so the scheme test registers this object and collects
 * PayloadHolder events; tearDown unregisters it. The last test checks that a page needing login
 * starts nothing.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.route.Router;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.MesActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.CMCHN.ui.activity.ZxingActivity;
import com.jalnovia.hun.lib.base.model.PayloadHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutingJobTest {

    private Router router;
    private ShadowApplication app;
    private final List<PayloadHolder> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        router = new Router(Robolectric.buildActivity(TestActivity.class).setup().get());
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Clearing earlier starts, such as the one from building TestActivity, makes nextStarted
        // return only intents from the test itself.
        app.clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestBackend.stop();
    }

    @Subscribe
    public void onEvent(PayloadHolder holder) {
        events.add(holder);
    }

    /**
     * Runs the main looper and polls up to 100 times, 50 ms apart (about five seconds), since some
     * routes start only after a backend reply. It returns null if nothing was started.
     */
    private Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = app.getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String under(String address, String path) {
        return address.replaceAll("/+$", "") + path;
    }

    @Test
    public void relativePathOpensBrowserUnderBackendAddress() throws Exception {
        // A relative path is joined to BASE_URL and opened in the browser activity, with the title
        // passed along as an extra.
        router.navigate("/static/article/hdlb-1.html", "活动1", "", false);
        Intent intent = nextStarted();
        assertEquals(WebViewAcitivty.class.getName(), intent.getComponent().getClassName());
        assertEquals(under(ApiRequests.BASE_URL, "/static/article/hdlb-1.html"), intent.getStringExtra("url"));
        assertEquals("活动1", intent.getStringExtra("title"));
    }

    @Test
    public void wapPageOpensWithWapsParams() throws Exception {
        router.navigate("/wap/shop.html", "店铺", "", false);
        Intent intent = nextStarted();
        assertNotNull(intent);
        String url = intent.getStringExtra("url");
        // A wap path is joined to WAP_BASE_URL and gets utel as its first query parameter. The
        // message argument prints the actual URL when the check fails.
        assertTrue(url, url.startsWith(under(ApiRequests.WAP_BASE_URL, "/wap/shop.html?utel=")));
    }

    @Test
    public void classNameOpensPageWithNumberParams() throws Exception {
        // Only type, whose value is a number, becomes a string extra. name=x is not a number and
        // is dropped.
        router.navigate(MesActivity.class.getName() + "?type=2&name=x", "", "", false);
        Intent intent = nextStarted();
        assertEquals(MesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertNull(intent.getStringExtra("name"));
    }

    @Test
    public void schemeSwitchesTabOpensBrowserAndNamedPage() throws Exception {
        EventBus.getDefault().register(this);
        // tab2 posts an event of kind 20 with payload 2 instead of starting an activity. The check
        // runs right after navigate without idling, so the post must reach onEvent synchronously.
        router.navigate("hncmckh://tab2", "", "", false);
        boolean switched = false;
        for (PayloadHolder holder : events) {
            switched |= holder.getKind() == 20 && Integer.valueOf(2).equals(holder.getPayload());
        }
        assertTrue(switched);

        String page = ApiRequests.baseUrl + "/static/article/hdlb-2.html";
        // A webview link carries its target in a json query parameter, whose params give the url
        // and title for the browser activity.
        router.navigate("hncmckh://webview?json={\"params\":{\"url\":\"" + page + "\",\"title\":\"活动2\"}}", "", "", false);
        Intent web = nextStarted();
        assertEquals(WebViewAcitivty.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        router.navigate("hncmckh://page_scan", "", "", false);
        assertEquals(ZxingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // page_messages opens MesActivity even though jumpClass names TestActivity, and each entry
        // of params becomes an extra.
        router.navigate("hncmckh://page_messages?json={\"jumpClass\":\"" + TestActivity.class.getName()
                + "\",\"params\":{\"box\":\"x\"}}", "", "", false);
        Intent named = nextStarted();
        assertEquals(MesActivity.class.getName(), named.getComponent().getClassName());
        assertEquals("x", named.getStringExtra("box"));
    }

    @Test
    public void pageNeedingLoginWaitsForLogin() throws Exception {
        // Passing true marks the page as needing login. No login is done in this test, so nothing
        // starts even after the looper runs.
        router.navigate("hncmckh://page_messages", "", "", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedActivity());
    }
}
