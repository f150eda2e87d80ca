package com.jalnovia.hun.lib.base.router;

/**
 * 页面路由
 */
public abstract class BaseRouter {

    /**
     * Opens the page that url names. tag is the page title, callback is passed on to the page, and
     * isNeedLogin asks for a logged-in user before it opens.
     */
    public abstract void navigate(String url, String tag, String callback, boolean isNeedLogin);
}
