/*
 * Lets web pages call into the app, turning each call into a handler message or a handler-posted
 * task so the screen's own code acts on it. Page-level calls send a bare code, setTitle sends the
 * title as the message object, and navigate hands its arguments to the router on the handler's
 * thread. share and saveImage do their work here and report only the outcome as a code. The
 * activity, handler and router are fixed at construction and shared by all calls.
 */
package com.jalnovia.hun.lib.base.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.jalnovia.hun.lib.base.handler.BaseHandler;
import com.jalnovia.hun.lib.base.router.BaseRouter;
import com.jalnovia.hun.lib.utils.ImageSaver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * The o2oApp object of the app's web pages. Each call becomes a message to the screen's handler:
 * 13100 title, 13101 shop bound, 13102 log in again, 13103 close, 13104 pick a contact,
 * 1000/1001/1002 share done/failed/cancelled, 1003/1004 image saved/not saved.
 */
public class JsBridge<T> {
    /**
     * The activity hosts the share panel and is the context the image is saved through.
     */
    private final Activity activity;
    private final BaseHandler<T> handler;
    private final BaseRouter router;

    public JsBridge(Activity activity, BaseHandler<T> handler, BaseRouter router) {
        this.activity = activity;
        this.handler = handler;
        this.router = router;
    }

    /** 设置标题 */
    @JavascriptInterface
    public void setTitle(String title) {
        // The title rides as the message's obj, so the handler reads it from msg.obj under code
        // 13100.
        handler.obtainMessage(13100, title).sendToTarget();
    }

    /** 绑定商铺成功 */
    @JavascriptInterface
    public void bindShopSuccess() {
        handler.sendEmptyMessage(13101);
    }

    /** 重新登录 */
    @JavascriptInterface
    public void reLogin() {
        handler.sendEmptyMessage(13102);
    }

    /** 关闭页面 */
    @JavascriptInterface
    public void closePage() {
        handler.sendEmptyMessage(13103);
    }

    /** 获取通讯录联系人，结果经 setContact(name, mobile) 回传页面 */
    @JavascriptInterface
    public void pickContact() {
        handler.sendEmptyMessage(13104);
    }

    /** 页面跳转 */
    @JavascriptInterface
    public void navigate(final String url, final String tag, final String callback,
                         final boolean isNeedLogin) {
        // Methods marked JavascriptInterface run on a WebView background thread, so posting moves
        // the router call onto the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                router.navigate(url, tag, callback, isNeedLogin);
            }
        });
    }

    /** 分享 */
    @JavascriptInterface
    public void share(String title, String text, String url, String imageUrl) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setText(text);
        share.setUrl(url);
        share.setImageUrl(imageUrl);
        // Each outcome becomes one bare message; the platform and result data are not passed on.
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                handler.sendEmptyMessage(1001);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.sendEmptyMessage(1002);
            }
        });
        share.show(activity);
    }

    /** 保存图片到相册 */
    @JavascriptInterface
    public void saveImage(String imageUrl) {
        // Loads the image synchronously on the calling thread; a failed load gives null, which
        // reports 1004 without trying to save.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
        if (bitmap != null && ImageSaver.saveImage(activity, bitmap)) {
            handler.sendEmptyMessage(1003);
        } else {
            handler.sendEmptyMessage(1004);
        }
    }
}
