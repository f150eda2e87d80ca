/*
 * Application subclass that sets up requests, logging, the shared library and context helpers at
 * startup, and overrides getItems with a fixed three-entry list. onCreate fills the static handler
 * and userHelp fields, so code reading them must run after the application is created. Logging
 * gets a depth of 7, which is lowered to 2 when ChannelUtils.check accepts this application.
 */
package com.jalnovia.CMCHN;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.logger.LogConfig;
import com.app.logger.Logger;
import com.jalnovia.CMCHN.bean.CommonBean;
import com.jalnovia.CMCHN.bean.UserHelp;
import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.hun.lib.base.MyApplication;
import com.jalnovia.hun.lib.base.model.UpdateConfig;
import com.jalnovia.hun.lib.core.LibInitializer;
import com.jalnovia.hun.lib.utils.ChannelUtils;
import com.jalnovia.hun.lib.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends MyApplication {

    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the Looper
     * of the thread running onCreate.
     */
    public static Handler handler;
    public static CommonBean commonBean;
    public static UserHelp userHelp;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiRequests.init(this);
        initCrashReport();
        LibInitializer.init(this);
        handler = new Handler();
        userHelp = new UserHelp();
        ContextUtils.init(this);
    }

    /**
     * Bound to the Looper of the thread that constructs the application. Code 9000001 shows
     * msg.obj, cast to String, with the inherited showToast; any other code is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 9000001:
                    showToast((String) msg.obj);
                    break;
            }

        }
    };

    @Override
    public List<UpdateConfig> getItems() {
        // Entries are returned in the order main, activity, my. Each stores a tab key in
        // downloadUrl, a selector name in version, and its title. Type and level are both 1, 2 or
        // 4, order and priority are 0, and notes is "0".
        List<UpdateConfig> items = new ArrayList<>();

        UpdateConfig mainItem = new UpdateConfig();
        mainItem.setType(1);
        mainItem.setOrder(0);
        mainItem.setDownloadUrl("TAB_MAIN");
        mainItem.setVersion("foot_main_selector");
        mainItem.setTitle("首页");
        mainItem.setLevel(1);
        mainItem.setNotes("0");
        mainItem.setPriority(0);
        items.add(mainItem);

        UpdateConfig activeItem = new UpdateConfig();
        activeItem.setType(2);
        activeItem.setOrder(0);
        activeItem.setDownloadUrl("TAB_ACTIVITY");
        activeItem.setVersion("foot_hd_selector");
        activeItem.setTitle("活动");
        activeItem.setLevel(2);
        activeItem.setNotes("0");
        activeItem.setPriority(0);
        items.add(activeItem);

        UpdateConfig myItem = new UpdateConfig();
        myItem.setType(4);
        myItem.setOrder(0);
        myItem.setDownloadUrl("TAB_MY");
        myItem.setVersion("foot_my_selector");
        myItem.setTitle("我的");
        myItem.setLevel(4);
        myItem.setNotes("0");
        myItem.setPriority(0);
        items.add(myItem);

        return items;
    }

    private void initCrashReport() {
        // The chained setters build the whole config before Logger.setConfig runs, and setConfig
        // must run before getConfig on the next line is used.
        Logger.setConfig(new LogConfig()
                .setShowThreadInfo(true)
                .setShowBorder(true)
                .setMethodCount(0)
                .setDepth(7));
        // Only when the check passes is the depth changed from 7 to 2, on the config that
        // Logger.getConfig returns.
        if (ChannelUtils.check(this)) {
            Logger.getConfig().setDepth(2);
        }
    }

}
