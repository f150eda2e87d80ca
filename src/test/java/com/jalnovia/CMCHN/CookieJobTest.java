package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** The app's one OkHttp client (built in MyApplication.onCreate) keeps the cookies a server sets. */
@RunWith(RobolectricTestRunner.class)
public class CookieJobTest {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void cookieSetByServerIsSentBackAndSurvivesRestart() throws Exception {
        final List<String> received = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            exchange.getResponseHeaders().add("Set-Cookie", "sid=s1; Max-Age=3600; Path=/");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HttpUrl url = HttpUrl.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/a");

        for (int i = 0; i < 2; i++) {
            OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute().close();
        }
        assertEquals("null", received.get(0));
        assertEquals("sid=s1", received.get(1));

        // A new jar, as after a restart, reads the persisted cookie back.
        List<Cookie> reloaded = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))
                .loadForRequest(url);
        assertEquals(1, reloaded.size());
        assertTrue(reloaded.get(0).persistent());
        assertEquals("s1", reloaded.get(0).value());
    }
}
