package com.jalnovia.hun.lib.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalnovia.hun.lib.net.RequestCallback;
import com.jalnovia.hun.lib.utils.ActivityHelper;

/**
 * Base of the request callbacks: turns a reply into a message for the screen's handler (what =
 * code, obj = payload). With needLoadingBox the screen's loading dialog shows until the reply's
 * message is sent.
 */
public abstract class BaseCallback implements RequestCallback {

    protected Handler handler;
    protected Context context;
    private ActivityHelper loadingBox;

    public BaseCallback(Handler handler, Context context, boolean needLoadingBox) {
        this.handler = handler;
        this.context = context;
        if (needLoadingBox && context instanceof Activity) {
            loadingBox = ActivityHelper.of((Activity) context);
            loadingBox.showLoading();
        }
    }

    @Override
    public abstract void onResult(int code, String msg, String results);

    public boolean isSuccess(int code) {
        return code == 0;
    }

    public void sendMessage(int what, Object obj) {
        if (loadingBox != null) {
            loadingBox.dismiss();
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    public void sendMessage(int what, String text) {
        sendMessage(what, (Object) text);
    }
}
