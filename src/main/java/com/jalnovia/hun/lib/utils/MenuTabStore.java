/*
 * A lazily created singleton that keeps the current menu tab name in the "menu_id" file under
 * "current_menu_tab"; getCurrentMenuTab returns "TAB_MAIN" until a tab is set.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;

/**
 * 当前页面tab 存储
 */

public final class MenuTabStore {
    private static MenuTabStore instance;

    private MenuTabStore() {

    }

    /**
     * synchronized so that threads calling at the same time get a single instance.
     */
    public static synchronized MenuTabStore getInstance() {
        if (instance == null) {
            instance = new MenuTabStore();
        }
        return instance;
    }

    public void setCurrentMenuTab(String menuTab, Context context) {
        PrefsUtils.putValue("menu_id", context, "current_menu_tab", menuTab);
    }

    public String getCurrentMenuTab(Context context) {
        return (String) PrefsUtils.getValue("menu_id", context, "current_menu_tab", "TAB_MAIN");
    }
}
