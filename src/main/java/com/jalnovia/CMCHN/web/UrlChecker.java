/*
 * Tells addresses on the backend's host and port apart from others, by comparing them with
 * ApiRequests fields, and starts WebViewAcitivty with the page's extras. openPage marks a page by
 * this test in the isMarketUrl extra, then hands off to openWebPage.
 */
package com.jalnovia.CMCHN.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.CMCHN.ui.activity.WebViewAcitivty;

/**
 * Tells the app's own pages (served by the backend) from other addresses, and opens pages in the
 * in-app browser.
 */
public class UrlChecker {

    /**
     * True for an http(s) address.
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * True for an http(s) address on the backend's host and port.
     */
    public static boolean isAppUrl(String url) {
        if (!isValidUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // All three fields are tried because they can be reassigned separately. Fields still null
        // before ApiRequests.init fail isValidUrl and are skipped.
        for (String address : new String[]{ApiRequests.baseUrl, ApiRequests.BASE_URL, ApiRequests.WAP_BASE_URL}) {
            if (isValidUrl(address)) {
                Uri app = Uri.parse(address);
                // The host is compared ignoring case, and the scheme itself is not compared. Only
                // the effective ports must match, so a backend at https on the default port
                // matches a page at host:443.
                if (app.getHost() != null && app.getHost().equalsIgnoreCase(uri.getHost())
                        && port(app) == port(uri)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int port(Uri uri) {
        // Uri.getPort returns -1 when the address names no port.
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        // Callers pass only addresses that passed isValidUrl, so the scheme here is http or https,
        // and it maps to 80 or 443.
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    /**
     * Opens the page in the in-app browser; an app page gets the bridge and the login cookie.
     */
    public static void openPage(Context context, String title, String url, boolean isNeedLogin, String shareType) {
        Intent intent = new Intent();
        // isAppUrl is worked out before the hand-off, so openWebPage gets the result as an extra
        // already in place.
        intent.putExtra("isMarketUrl", isAppUrl(url));
        openWebPage(context, intent, title, url, isNeedLogin, shareType);
    }

    /**
     * Starts the in-app browser with the given intent's extras plus the page's own.
     */
    public static void openWebPage(Context context, Intent intent, String title, String url, boolean isNeedLogin, String shareType) {
        // setClass replaces any target in the given intent, and the four extras below overwrite
        // keys of the same name. Other extras the caller put in are kept.
        intent.setClass(context, WebViewAcitivty.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isNeedLogin", isNeedLogin);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }
}
