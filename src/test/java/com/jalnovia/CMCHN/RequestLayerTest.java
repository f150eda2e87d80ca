/*
 * Tests the request layer on its own. RequestClient.buildRequest fills numbered placeholders in a
 * JSON template, and RequestHelper.request posts the result to ApiRequests.baseUrl. Each callback
 * turns the reply into a Message on the handler: success arrives as a 6000xxx code with parsed
 * data, and failure as the matching 9000xxx code with text. The handler copies every message into
 * messages on the main looper, and awaitMessage polls until one arrives. Later tests point baseUrl
 * at a closed port or at a local HttpServer to produce network, HTTP and parse failures.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.AdListCallback;
import com.jalnovia.CMCHN.net.callback.ArticleCallback;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.hun.lib.base.model.CommonBannerBean;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The request layer: templates, posting, reply routing to 6000xxx/9000xxx, secret and token kept. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private static final String LOGIN = "{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}";

    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message because the looper recycles the original after
            // handleMessage returns, so keeping msg itself would keep an object that gets reused.
            messages.add(Message.obtain(msg));
        }
    };
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private Message awaitMessage() {
        // Fails with "no reply" after ten seconds and returns only the first message. Tests clear
        // the list between requests so the next wait sees only the new reply.
        assertTrue("no reply", TestBackend.waitFor(() -> !messages.isEmpty(), 10000));
        return messages.get(0);
    }

    @Test
    public void placeholdersAreFilledInOrderAsJsonStrings() {
        // Eleven values fill @1, @2, @10 and @11. @10 receives the tenth value, "ten", not the
        // first value followed by 0, so the whole number is matched. @11 has no value and stays
        // literal. The quote in the first value survives JSON parsing, so values are written as
        // escaped JSON strings.
        String request = RequestClient.buildRequest(
                "{a:\"@1\",b:\"@2\",j:\"@10\",k:\"@11\"}", "x\"y", "2", "3", "4", "5", "6", "7", "8", "9", "ten");
        JsonObject json = JsonParser.parseString(request).getAsJsonObject();
        assertEquals("x\"y", json.get("a").getAsString());
        assertEquals("2", json.get("b").getAsString());
        assertEquals("ten", json.get("j").getAsString());
        assertEquals("@11", json.get("k").getAsString());
    }

    @Test
    public void gatewaySecretIsKeptWhileLoadingBoxShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With true as the last argument, the request shows a loading dialog that must be closed
        // once the reply has been handled.
        RequestHelper.request(activity, RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}"),
                new SecuCallback(handler, activity, true));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        Message msg = awaitMessage();
        // 6000001 is the getSecu success code: obj is a String, and the gateway secret is now
        // stored.
        assertEquals(6000001, msg.what);
        assertTrue(msg.obj instanceof String);
        assertFalse(CacheUtils.GatewaySecretCache.getGatewaySecret(context).isEmpty());
        assertFalse(loading.isShowing());
    }

    @Test
    public void loginKeepsTokenEncryptedAndWrongPasswordFailsWithText() {
        RequestHelper.request(context, RequestClient.buildRequest(LOGIN, "13900000000", "123456", "01"),
                new LoginCallback(handler, context, false), 0);
        Message ok = awaitMessage();
        // Login success is 6000002. The token read back through EncryptedUserStore differs from
        // the raw string that USER_VERY holds under "token", so that preference does not hold the
        // plain token.
        assertEquals(6000002, ok.what);
        String token = CacheUtils.EncryptedUserStore.getEncryptedValue(context, "token");
        assertFalse(token.isEmpty());
        assertNotEquals(token, context.getSharedPreferences("USER_VERY", Context.MODE_PRIVATE).getString("token", ""));

        messages.clear();
        // The same login with a wrong password yields 9000002 with a non-empty message instead of
        // a token.
        RequestHelper.request(context, RequestClient.buildRequest(LOGIN, "13900000000", "bad000", "01"),
                new LoginCallback(handler, context, false), 0);
        Message failed = awaitMessage();
        assertEquals(9000002, failed.what);
        assertFalse(((String) failed.obj).isEmpty());
    }

    @Test
    public void successPostsTheTypeTheScreensRead() {
        // These are the types the screens cast obj to: adList answers 6000006 with a list of
        // CommonBannerBean, and arti/list answers 6000005 with a MessageInfo that has at least one
        // page.
        RequestHelper.request(context, RequestClient.buildRequest(
                "{method:\"arti/adList\",type:\"2\",params:{\"posterRuleCode\":\"@1\"}}", "O2OYHBSPY"),
                new AdListCallback(handler, context, false), 0);
        Message ads = awaitMessage();
        assertEquals(6000006, ads.what);
        assertTrue(((List<?>) ads.obj).get(0) instanceof CommonBannerBean);

        messages.clear();
        RequestHelper.request(context, RequestClient.buildRequest(
                "{method:\"arti/list\",type:\"2\",params:{\"articleCode\":\"@1\",\"pageNo\":\"@2\",\"pageSize\":\"@3\"}}",
                "O2OYHB_BZZX", "0", "2"), new ArticleCallback(handler, context, false), 0);
        Message articles = awaitMessage();
        assertEquals(6000005, articles.what);
        assertTrue(((MessageInfo) articles.obj).getTotalPages() > 0);
    }

    @Test
    public void unreachableServerFailsWithText() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiRequests.baseUrl = "http://127.0.0.1:" + closedPort;
        RequestHelper.request(context, RequestClient.buildRequest(LOGIN, "13900000000", "123456", "01"),
                new LoginCallback(handler, context, false), 0);
        Message msg = awaitMessage();
        assertEquals(9000002, msg.what);
        // A connection failure maps to the fixed network error text.
        assertEquals("请求失败，请检查网络", msg.obj);
    }

    @Test
    public void unreadableReplyAndHttpErrorFailWithText() throws Exception {
        // The local server answers every path with an HTML body, using status 200 normally and 500
        // under /err. The loop therefore covers both an unparseable 200 reply and an HTTP error,
        // and each must yield 9000001 with text.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/err") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            for (String path : new String[] {"", "/err"}) {
                messages.clear();
                ApiRequests.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
                RequestHelper.request(context, RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}"),
                        new SecuCallback(handler, context, false));
                Message msg = awaitMessage();
                assertEquals(9000001, msg.what);
                assertFalse(((String) msg.obj).isEmpty());
            }
        } finally {
            server.stop(0);
        }
        // After both failed getSecu calls the gateway secret cache is still empty, so a failure
        // stores nothing there.
        assertEquals("", CacheUtils.GatewaySecretCache.getGatewaySecret(context));
    }
}
