/*
 * Runs the entry screens against the test backend: guide to splash to login, password and SMS-code
 * login with auto-login on the next start, input checks, a failed login, the reset and shop-list
 * routes, and the update offer that hands a download to O2OService. Started intents are read from
 * Robolectric shadows; next only peeks while started consumes. Timed screens are moved on by
 * advancing the main looper in steps. setUp starts the backend and opens Butterknife's shared
 * click gate, and tearDown stops the backend.
 */
package com.jalnovia.CMCHN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.testutil.TestBackend;
import com.jalnovia.CMCHN.ui.activity.GuideActivity;
import com.jalnovia.CMCHN.ui.activity.LauncherActivity;
import com.jalnovia.CMCHN.ui.activity.LoginActivity;
import com.jalnovia.CMCHN.ui.activity.MainActivity;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.service.O2OService;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Guide, splash and login against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * The Robolectric application, used for broadcasts, services and the encrypted store.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Butterknife's click debounce is static; a click left pending elsewhere must not eat ours.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static Intent next(Activity activity) {
        // Peeks without removing the intent, so a later started call can still check it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Takes the next started intent (Robolectric keeps one list for all screens). */
    private static boolean started(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A null intent counts as nothing started.
        return intent != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    /** Advances the main looper's clock in steps until the screen has started cls. */
    // Every splash ad request sent so far has had its reply handled.
    private static boolean adRepliesHandled() {
        // Counts ad requests and ad replies across the whole Robolectric log, so a single
        // unanswered request keeps the counts apart. A success is matched by its message and a
        // failure by its tag.
        int sent = 0;
        int handled = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("--闪屏页广告--请求内容")) {
                sent++;
            }
            if (item.msg.contains("广告内容查询成功") || "广告内容查询失败".equals(item.tag)) {
                handled++;
            }
        }
        return handled == sent;
    }

    private static boolean startsAfterDelay(final Activity activity, final Class<?> cls) {
        // Each poll moves the main looper's clock on by 100 ms, so posts with a delay come due.
        // Once anything has been started, that intent is consumed and its class is checked.
        return TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return next(activity) != null;
        }, 10000) && started(activity, cls);
    }

    private LoginActivity login(String phone, String pass) {
        // Builds the login screen and fills both fields without pressing any button.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(pass);
        return activity;
    }

    @Test
    public void guideThenSplashThenLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide moves on to the splash after a delay and finishes itself.
        assertTrue(startsAfterDelay(guide, LauncherActivity.class));
        assertTrue(guide.isFinishing());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> {
            try {
                // getFlashInfo may throw before anything is cached, and that counts as not ready
                // yet.
                return CacheUtils.FlashInfoCache.getFlashInfo(app) != null;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        // The cached splash ad must point at the launch image that the backend serves.
        assertTrue(CacheUtils.FlashInfoCache.getFlashInfo(app).getPicUrl().endsWith("launch1.png"));
        assertTrue(startsAfterDelay(launcher, LoginActivity.class));

        // leaving the splash early, or skipping the guide, opens nothing more later
        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Waits until every ad request has been answered, so the destroyed splash has no reply
        // still pending.
        assertTrue(TestBackend.waitFor(LoginJobTest::adRepliesHandled, 10000));
        left.pause().stop().destroy();
        GuideActivity skipped = Robolectric.buildActivity(GuideActivity.class).setup().get();
        skipped.findViewById(R.id.tv_guide_skip).performClick();
        assertTrue(started(skipped, LauncherActivity.class));
        // Advances two seconds of looper time in 100 ms steps on a condition that is never true.
        // Because started intents share one list, a null result means neither the destroyed splash
        // nor the skipped guide started anything.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return false;
        }, 2000);
        assertNull(next(skipped));
    }

    @Test
    public void passwordLoginReachesMainAndAutoLoginDoesItAgainOnNextStart() {
        // The number is typed with spaces. The stored telephone number and the cached mobile hold
        // only its digits, while the field shows the spaced form again on the next start.
        LoginActivity activity = login("139 0000 0000", "123456");
        activity.findViewById(R.id.autoLogin).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.waitFor(() -> next(activity) != null, 10000));
        assertTrue(started(activity, MainActivity.class));
        assertTrue(MyApplication.getInstance().isLoggedIn());
        assertEquals("13900000000", MainApplication.userHelp.getUserInfo().getUserTel());
        assertEquals("小张", MainApplication.userHelp.getUserInfo().getUserName());
        assertEquals("13900000000", MainApplication.commonBean.getMobile());
        assertEquals("123456", MainApplication.commonBean.getPwd());

        // A fresh login screen restores the typed number and, with auto-login on, reaches the main
        // screen without a click.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("139 0000 0000", ((EditText) again.findViewById(R.id.et_email_phone)).getText().toString());
        assertTrue(TestBackend.waitFor(() -> next(again) != null, 10000));
        assertTrue(started(again, MainActivity.class));

        // After logout the login screen is opened without auto-login.
        Intent logout = new Intent(app, LoginActivity.class).putExtra("isNeedAutoLogin", false);
        LoginActivity manual = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();
        // Gives any auto-login half a second; nothing may start.
        TestBackend.waitFor(() -> false, 500);
        assertNull(next(manual));
    }

    @Test
    public void wrongPasswordShowsBackendTextAndStays() {
        LoginActivity activity = login("13900000000", "999999");
        activity.findViewById(R.id.btn_login).performClick();
        // The user cancels the loading box while the login runs.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling shows the cancel toast, but the request still completes and its error text is
        // shown afterwards.
        assertTrue(ShadowToast.showedToast("登录取消"));
        assertTrue(TestBackend.waitFor(() -> "服务密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
        // After a failed login the encrypted store holds no password.
        assertEquals("", CacheUtils.EncryptedUserStore.getEncryptedValue(app, "pass"));
    }

    @Test
    public void shortInputGivesToastsAndSendsNothing() {
        LoginActivity activity = login("1390000", "123456");
        activity.findViewById(R.id.btn_login).performClick();
        // A seven-digit number is rejected before any request is made.
        assertEquals("您输入的手机号码不足11位，请重新输入！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_email_phone)).setText("13900000000");
        ((EditText) activity.findViewById(R.id.password)).setText("12345");
        // Runs pending main-thread work after the text changes and before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("您输入的服务密码不足6位，请重新输入！", ShadowToast.getTextOfLatestToast());
        // doLogin keeps the number it sends; nothing was sent.
        assertEquals("", CacheUtils.EncryptedUserStore.getEncryptedValue(app, "tel"));
    }

    @Test
    public void smsCodeFromTen086FillsTheFieldAndLogsIn() {
        LoginActivity activity = login("13900000000", "");
        // Turns on password remembering, so the later check shows that a one-time code is still
        // not stored.
        activity.findViewById(R.id.rememberPwd).performClick();
        // Switches to SMS-code login, which shows the send button clicked below.
        activity.findViewById(R.id.tv_login_smspwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sendSMSBtn).performClick();
        assertTrue(TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码已发送"), 10000));
        // The backend's code is read from the toast, taking the first run of six digits.
        Matcher m = Pattern.compile("\\d{6}").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(m.find());
        String code = m.group();

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Broadcasts a received-SMS intent with one PDU from 10086, as the platform would, so the
        // app's receiver can fill the password field with the code.
        sms.putExtra("pdus", new Object[]{deliverPdu("10086", "您的登录验证码为" + code + "，请勿泄露。")});
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) activity.findViewById(R.id.password)).getText().toString());

        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.waitFor(() -> next(activity) != null, 10000));
        assertTrue(started(activity, MainActivity.class));
        // the one-time code is not kept as the service password
        assertEquals("", CacheUtils.EncryptedUserStore.getEncryptedValue(app, "pass"));
    }

    @Test
    public void forgotPasswordOpensResetPageAndUserWithoutShopGetsShopList() {
        LoginActivity activity = login("13800000000", "654321");
        activity.findViewById(R.id.tv_forget_password).performClick();
        assertTrue(TestBackend.waitFor(() -> next(activity) != null, 10000));
        // The reset page is opened through an intent whose url must start with the reset path on
        // the test backend.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url")
                .startsWith(ApiRequests.baseUrl + "/wap/static/doBusiness/PwdReset.html"));

        shadowOf(Looper.getMainLooper()).idle();
        // This account logs in without a shop, so a WebViewAcitivty showing the shop list opens
        // instead of the main screen, and the login screen stays open.
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestBackend.waitFor(() -> next(activity) != null, 10000));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewAcitivty.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/ecsmc-static/static/cp/html/shoplist.html"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateThatStartsTheDownloadService() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starting the login screen checks for an update; this polls until a SweetAlert dialog is
        // showing.
        assertTrue(TestBackend.waitFor(() -> updateDialog() != null, 10000));
        SweetAlertDialog dialog = updateDialog();
        assertEquals("发现新版本 1.1", dialog.getTitleText());
        // A visible cancel button means the offered update may be declined.
        assertTrue(dialog.isShowCancelButton());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming must start the service with the update action and the apk address.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals("com.jalnovia.hno2o.action.VERSION_UPDATE", service.getAction());
        assertEquals(ApiRequests.baseUrl + "/download/app-release.apk", service.getStringExtra("apkUrl"));

        // Runs that same intent through O2OService, whose command must queue exactly one
        // DownloadManager request.
        Robolectric.buildService(O2OService.class, service).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    private static SweetAlertDialog updateDialog() {
        // Returns the first shown dialog that is a SweetAlertDialog and is still showing, skipping
        // dismissed ones, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && d.isShowing()) {
                return (SweetAlertDialog) d;
            }
        }
        return null;
    }

    /** A GSM SMS-DELIVER PDU from sender with a UCS-2 body. */
    private static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        // The address length is the digit count before padding, 5 for 10086.
        out.write(sender.length());
        out.write(0x81);
        // Odd-length numbers are padded with F to fill whole octets, and each pair is written with
        // its digits swapped: 10086 becomes 10086F and is written as 0x01, 0x80, 0xF6.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00); // PID
        out.write(0x08); // UCS-2
        byte[] time = {0x62, 0x21, 0x51, 0x40, 0x00, 0x00, 0x00};
        out.write(time, 0, time.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The data length is the byte count of the UTF-16BE text, two bytes per character here,
        // and write keeps only its low eight bits.
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }
}
