/*
 * Logs the fixed test user in through the app's request helper and its login and user-info
 * callbacks, then records the user on MyApplication and MainApplication.userHelp. Each request
 * goes through send, which blocks the test thread until the callback posts a message to the main
 * looper and checks that message's code. login must run after TestBackend.start, because the
 * requests go to the addresses that start points at the backend.
 */
package com.jalnovia.CMCHN.testutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.UserHelp;
import com.jalnovia.CMCHN.bean.UserInfoBean;
import com.jalnovia.CMCHN.net.callback.LoginCallback;
import com.jalnovia.CMCHN.net.callback.UserInfoCallback;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.model.UserBean;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.CacheUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * Logs a seeded user in against the stand-in through the login screen's own requests and
 * callbacks, and keeps the user as the login screen does.
 */
public final class MainLogin {

    public static final String TEL = "13900000000";

    private MainLogin() {
    }

    public static void login() {
        Context ctx = RuntimeEnvironment.getApplication();
        CacheUtils.EncryptedUserStore.putEncryptedValue("tel", TEL, ctx);
        send(ctx, RequestClient.buildRequest("{method:\"login\",type:\"2\",params:{\"utel\":\"@1\",\"pass\":\"@2\",\"type\":\"@3\"}}",
                TEL, "123456", ctx.getString(R.string.serlogin)), 6000002, true);
        // The login reply's content is not used; the user-info reply supplies the nickname, head
        // image and shop user id for the stored UserHelp record.
        UserInfoBean info = (UserInfoBean) send(ctx, RequestClient.buildRequest(
                "{method:\"userInfo\",type:\"2\",params:{\"utel\":\"@1\"}}", TEL), 6000028, false);
        MyApplication.getInstance().setUser(new UserBean(TEL));
        MainApplication.userHelp.setUserInfo(new UserHelp.UserInfoBean(TEL, info.getMemberNickname(),
                info.getMemberHeadimage(), "", info.getMemberShopUserId()));
    }

    /** Asks the stand-in for the user's info as the login screen does. */
    public static UserInfoBean userInfo() {
        Context ctx = RuntimeEnvironment.getApplication();
        return (UserInfoBean) send(ctx, RequestClient.buildRequest(
                "{method:\"userInfo\",type:\"2\",params:{\"utel\":\"@1\"}}", TEL), 6000028, false);
    }

    private static Object send(Context ctx, String request, int okCode, boolean login) {
        // A one-element array lets the anonymous handler hand the reply back, since captured
        // locals must be effectively final.
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                got[0] = Message.obtain(msg);
            }
        };
        RequestHelper.request(ctx, request, login ? new LoginCallback(handler, ctx, false)
                : new UserInfoCallback(handler, ctx, false), 0);
        // waitFor runs the main looper, which is what delivers the callback's message to this
        // handler; no reply within ten seconds, or any other message code, throws with the request
        // and the reply object.
        if (!TestBackend.waitFor(() -> got[0] != null, 10000) || got[0].what != okCode) {
            throw new AssertionError("request failed: " + request + " -> " + (got[0] == null ? "no reply" : got[0].obj));
        }
        return got[0].obj;
    }
}
