/*
 * Runs the splash screen: it shows the last cached splash banner, asks the server for fresh
 * banners, and after 2.5 seconds opens LoginActivity and finishes. requestAds sends a getSecu call
 * and an ad-list call whose callbacks post replies to adHandler. A banner reply is cached by
 * showBanners and redrawn through reloadBanner, and a failure is logged and toasted. When the
 * cache holds no banner, loadCachedBanner calls requestAds itself, so the requests can go out from
 * two places during onCreate. delayHandler carries the timed navigation and is emptied in
 * onDestroy.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.net.callback.AdListCallback;
import com.jalnovia.CMCHN.net.callback.SecuCallback;
import com.jalnovia.hun.lib.base.model.CommonBannerBean;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.CacheUtils;
import com.jalnovia.hun.lib.utils.ImageLoadUtils;
import com.jalnovia.hun.lib.utils.NetworkUtils;

import java.io.IOException;
import java.util.List;

public class LauncherActivity extends JTActivity {

    private SharedPreferences prefs;

    private boolean hasNavigated = false;
    private long startTime;
    /**
     * Built without a Looper argument, so it binds to the main thread that creates the activity,
     * and handleMessage can touch views. Replies with what 6000006 carry a List of
     * CommonBannerBean, 9000006 carries an error object whose toString() is logged and shown, and
     * other codes are dropped.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6000006:
                    showBanners((List<CommonBannerBean>) msg.obj);
                    Logger.debug("广告内容查询成功" + msg.obj);
                    break;
                case 9000006:
                    Log.e("广告内容查询失败", msg.obj.toString());
                    showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    private Handler delayHandler = new Handler();
    private String requestJson;

    @Bind(R.id.loading_lay)
    RelativeLayout loadingLay;

    @Bind(R.id.id_wel_img_welLogo)
    ImageView id_wel_img_wellogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        prefs = getSharedPreferences("version_code", Context.MODE_PRIVATE);
        startTime = System.currentTimeMillis();

        requestAds();
        reloadBanner();
        scheduleLogin();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending post before destruction stops the scheduled navigation from
        // starting LoginActivity and calling finish() on an activity that is already gone.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onTitleButtonClick(int index) {

    }

    /**
     * Each banner from the reply is saved to the flash cache in turn. A null or empty list removes
     * the cached banner ("flash_key") instead, so the next launch shows no old banner.
     */
    private void showBanners(List<CommonBannerBean> banners) {//缓存闪屏广告并刷新显示
        if (banners != null && !banners.isEmpty()) {
            Logger.debug("LauncherActivity: " + banners + "--闪屏页广告--");
            for (CommonBannerBean info : banners) {
                CacheUtils.FlashInfoCache.saveFlashInfo(info, this);
            }
            reloadBanner();
        } else {
            CacheUtils.FlashInfoCache.removeFlashInfo(this, "flash_key");
        }
    }

    private void reloadBanner() {
        loadCachedBanner();
    }

    /**
     * A read failure (IOException or ClassNotFoundException) only prints the stack trace and
     * leaves flashInfo null. That takes the same path as an empty cache and triggers a fresh ad
     * request.
     */
    private void loadCachedBanner() {
        CommonBannerBean flashInfo = null;
        try {
            flashInfo = CacheUtils.FlashInfoCache.getFlashInfo(this);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (flashInfo != null) {
            String imgUrl = flashInfo.getPicUrl();
            Logger.debug("获取缓存图片" + ApiRequests.IMAGE_CACHE_PATH + flashInfo.getPicUrl() + "路径");
            //判断一下activity是否销毁
            if (!isFinishing()) {
                ImageLoadUtils.loadImage(this, id_wel_img_wellogo, imgUrl, "mipmap", ApiRequests.IMAGE_CACHE_PATH);
            }
            id_wel_img_wellogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            Logger.debug("请求闪屏广告检索页图片数据");
            requestAds();
        }
    }

    /**
     * The timer runs whether or not any ad request has answered, so the splash lasts 2500 ms
     * unless onDestroy clears it first.
     */
    private void scheduleLogin() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateTo(LauncherActivity.this, LoginActivity.class);
                finish();
            }
        }, 2500);
    }


    @OnClick(R.id.loading_lay)
    public void onClick() {
    }


    private void requestAds() {
        if (NetworkUtils.isNetworkConnected()) {
            requestJson = RequestClient.buildRequest("{method:\"getSecu\",type:\"2\",params:{}}");
            RequestHelper.request(this, requestJson,
                    new SecuCallback(adHandler, this, false));

            // 获取闪屏广告内容
            requestJson = RequestClient.buildRequest("{method:\"arti/adList\",type:\"2\",params:{\"posterRuleCode\":\"@1\"}}",
                    getString(R.string.art_launch));
            Logger.debug("--闪屏页广告--请求内容：" + requestJson);
            RequestHelper.request(this, requestJson,
                    new AdListCallback(adHandler, this, false), 0);
        }
        Logger.debug(NetworkUtils.isNetworkConnected() + "网络不给力,无法请求网络闪屏广告");
    }
}
