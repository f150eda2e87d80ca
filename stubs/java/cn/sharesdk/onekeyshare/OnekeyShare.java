/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare of the ShareSDK social sharing service (not
 * served by Maven Central). The real one lets the user pick a social platform and shares through
 * it; this host has no sharing platform, so show() answers the callback with an error.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** ShareSDK's action code for a share. */
    public static final int ACTION_SHARE = 9;

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onError(new Platform(), ACTION_SHARE,
                    new IllegalStateException("no sharing platform on this device: " + title));
        }
    }
}
