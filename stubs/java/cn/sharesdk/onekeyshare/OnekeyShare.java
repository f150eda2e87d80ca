/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare of the ShareSDK social sharing service (not
 * served by Maven Central). The real one lets the user pick a social platform and shares through
 * it; here sharing is the phone's: show() hands the title, text and url to the host's own share
 * sheet (ACTION_SEND through a chooser) and answers onComplete when it started, onError when
 * nothing on the phone can take the share.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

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

    /**
     * The image url is kept, but show() never sends it, while the real OnekeyShare shares the
     * image too.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (send.resolveActivity(context.getPackageManager()) == null) {
                throw new ActivityNotFoundException("nothing on this phone can share " + title);
            }
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(new Platform(), ACTION_SHARE, e);
            }
            return;
        }
        // onCancel never fires here, even when the chooser is dismissed, while the real
        // OnekeyShare reports cancelled shares through it.
        if (callback != null) {
            callback.onComplete(new Platform(), ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
