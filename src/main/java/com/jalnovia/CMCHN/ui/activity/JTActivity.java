/*
 * A base class for the app's activities that registers with EventBus in initViews, unregisters in
 * onDestroy, and acts on PayloadHolder events by kind. Depending on the kind, it closes screens,
 * switches MainActivity's tab, calls a MainActivity method by name or checks login. It overrides
 * startActivity to mark a launch in progress and to hold the intent back when a login is needed.
 * That override also posts a kind 1 event with the intent's "method" extra and applies a slide
 * transition. getResources resets the configuration to defaults only when a subclass turns off
 * shouldScaleResources, and initListeners sends a getSecu request.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.activity.BaseActivity;
import com.jalnovia.hun.lib.base.model.PayloadHolder;
import com.jalnovia.hun.lib.net.RequestClient;

import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class JTActivity extends BaseActivity {
    /**
     * Holds the intent whose launch was stopped because it needed login and the user was not
     * logged in.
     */
    private Intent pendingIntent;
    String lastMethod = "";
    String pendingMethod = "";
    /**
     * onResume clears launching unless this is set, then resets it, so it covers only one resume.
     */
    private boolean fromInternalLaunch;
    /**
     * Set to true by startActivity, navigateTo and startActivityForResult, and set back to false
     * in onResume.
     */
    protected boolean launching;

    @Override
    protected void onResume() {
        super.onResume();
        if (!fromInternalLaunch) {
            launching = false;
        }
        fromInternalLaunch = false;
    }

    /**
     * With the default ThreadMode this runs on the thread that posts the event. Each registered
     * activity gets each event, so a kind such as 101 finishes every registered screen.
     */
    @Subscribe
    public void onEventMainThread(PayloadHolder payloadHolder) {
        switch (payloadHolder.getKind()) {
            // Kind 20 switches MainActivity to the tab in the int payload and finishes every other
            // registered activity.
            case 20:
                if (this instanceof MainActivity) {
                    ((MainActivity) this).switchTab((int) payloadHolder.getPayload());
                } else {
                    finish();
                }
                break;
            case 101:
                finish();
                break;

            // Kind 10083 only switches MainActivity's tab, and other activities ignore it.
            case 10083:
                int idx = (int) payloadHolder.getPayload();
                if (this instanceof MainActivity) {
                    ((MainActivity) this).switchTab(idx);
                }
                break;

            case 1:
                // 载荷格式：方法名###参数1###参数2###参数3，按名称反射调用
                if (this instanceof MainActivity) {
                    String js = null;
                    if (payloadHolder.getPayload() != null) {
                        js = (String) payloadHolder.getPayload();
                    }
                    if (!TextUtils.isEmpty(js)) {
                        String[] param = js.split("###");
                        // Exactly four parts are required, and getMethod finds only a public
                        // method taking three Strings. For example, "foo###a###b###c" calls
                        // foo("a", "b", "c"). A lookup or call failure is printed and then
                        // dropped.
                        if (param != null && param.length == 4) {
                            try {
                                Class[] argTypes = new Class[]{String.class, String.class, String.class};
                                Method method = getClass().getMethod(param[0], argTypes);
                                if (method != null) {
                                    method.invoke(this, param[1], param[2], param[3]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case 18:
                if (this instanceof MainActivity) {

                    // The payload must be a Map that holds a Boolean under "isNeedLogin" and an
                    // optional String under "method".
                    boolean needLogin = (boolean) ((Map<String, Object>) payloadHolder.getPayload()).get("isNeedLogin");
                    String method = (String) ((Map<String, Object>) payloadHolder.getPayload()).get("method");
                    if (TextUtils.isEmpty(method)) {
                        method = "";
                    }
                    // When login is not needed, or the user is already logged in, the method name
                    // is posted again as a kind 1 event for case 1 to call; otherwise requireLogin
                    // gets it.
                    if (needLogin) {
                        if (MyApplication.getInstance().isLoggedIn()) {
                            final PayloadHolder holder = new PayloadHolder();
                            holder.setKind(1);
                            holder.setPayload(method);
                            EventBus.getDefault().post(holder);
                        } else {
                            requireLogin(method);
                        }
                    } else {
                        final PayloadHolder holder = new PayloadHolder();
                        holder.setKind(1);
                        holder.setPayload(method);
                        EventBus.getDefault().post(holder);
                    }

                }
                break;

            // Kind 100 sets testMode and opens LoginActivity only in the first activity that
            // handles it. After that, every registered activity except LoginActivity finishes.
            case 100:
                if (!MyApplication.testMode) {
                    MyApplication.testMode = true;
                    navigateTo(this, LoginActivity.class);
                }
                if (!(this instanceof LoginActivity)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards to onLoginRequired with code 0.
     */
    protected void requireLogin(String method) {
        onLoginRequired(0, method);
    }

    /**
     * Subclasses can override this to respond when a launch or an event needs login.
     */
    protected void onLoginRequired(int code, String method) {
        if (!MyApplication.getInstance().isLoggedIn()) {
        }
    }

    /**
     * A launch that needs login while the user is logged out is stored in pendingIntent and
     * returns early, with no launch, event or transition. Otherwise a kind 1 event carries the
     * "method" extra, or "" when it is missing: it is posted before the launch when login was
     * needed and after it when not.
     */
    @Override
    public void startActivity(Intent intent) {
        this.launching = true;
        boolean isNeedLogin = intent.getBooleanExtra("isNeedLogin", false);
        String method = intent.getStringExtra("method");
        if (TextUtils.isEmpty(method)) {
            method = "";
        }

        if (isNeedLogin) {
            if (!MyApplication.getInstance().isLoggedIn()) {
                pendingIntent = intent;
                requireLogin(method);
                return;
            }
            final PayloadHolder holder = new PayloadHolder();
            holder.setKind(1);
            holder.setPayload(method);
            EventBus.getDefault().post(holder);
            super.startActivity(intent);
        } else {
            super.startActivity(intent);
            final PayloadHolder holder = new PayloadHolder();
            holder.setKind(1);
            holder.setPayload(method);
            EventBus.getDefault().post(holder);
        }
        // 定义一个动画效果
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * When ctx is this activity, ctx.startActivity reaches the override above, so the kind 1 event
     * and the transition apply.
     */
    protected void navigateTo(Context ctx, Class<?> target) {
        navigateTo(ctx, target, null);
    }

    protected void navigateTo(Context ctx, Class<?> target, Bundle extras) {
        this.launching = true;
        final Intent i = new Intent();
        i.setClass(ctx, target);
        if (extras != null) {
            i.putExtras(extras);
        }
        ctx.startActivity(i);
    }

    @Override
    public void startActivityForResult(
            final Intent intent, final int requestCode) {
        // Unlike startActivity, this path posts no event and has no login check.
        super.startActivityForResult(intent, requestCode);
        this.launching = true;
    }

    /**
     * shouldScaleResources returns true here, so super's Resources come back unchanged. A subclass
     * returning false gets the configuration reset to Configuration defaults on every call, which
     * sets the font scale to 1.
     */
    @Override
    public Resources getResources() {
        Resources res = null;
        if (shouldScaleResources()) {
            res = super.getResources();
        } else {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected boolean shouldScaleResources() {
        return true;
    }

    /**
     * The request's result goes to a plain new Handler, whose default handleMessage does nothing
     * with it.
     */
    @Override
    public void initListeners() {
        RequestHelper.request(this, RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}"),
                new SecuCallback(new Handler(), this, false));
    }

}
