/*
 * Shared base for request callbacks: a subclass implements onResult and passes the outcome to the
 * screen's handler through sendMessage or sendParsed. The optional loading box opens in the
 * constructor and closes when the first message is sent.
 */
package com.jalnovia.hun.lib.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import com.jalnovia.hun.lib.net.RequestCallback;
import com.jalnovia.hun.lib.utils.ActivityHelper;
import com.jalnovia.hun.lib.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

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
        // The loading box needs an Activity; with any other context, needLoadingBox has no effect.
        if (needLoadingBox && context instanceof Activity) {
            loadingBox = ActivityHelper.of((Activity) context);
            loadingBox.showLoading();
        }
    }

    @Override
    public abstract void onResult(int code, String msg, String results);

    /**
     * An overridable test of success; the base accepts only code 0, so the -1 of a failed request
     * counts as a failure.
     */
    public boolean isSuccess(int code) {
        return code == 0;
    }

    public void sendMessage(int what, Object obj) {
        // The box is dismissed before every message, so the first message ends the loading
        // whatever its code.
        if (loadingBox != null) {
            loadingBox.dismiss();
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }

    public void sendMessage(int what, String text) {
        // The cast selects the Object overload; without it, this method would call itself forever.
        sendMessage(what, (Object) text);
    }

    /**
     * Success posts the result parsed as type (through Gson, or as an org.json JSONObject) under
     * okWhat; an empty or unreadable result and a failure post text under failWhat.
     */
    protected void sendParsed(int code, String msg, String results, int okWhat, int failWhat, Type type) {
        // Example: code -1 posts the request's own msg under failWhat; code 0 with results ""
        // posts the parse-error text; code 0 with valid JSON posts the parsed object under okWhat.
        if (!isSuccess(code)) {
            sendMessage(failWhat, msg);
        } else if (TextUtils.isEmpty(results)) {
            sendMessage(failWhat, "数据解析异常");
        } else {
            try {
                // Compared by identity, so only exactly JSONObject.class takes the org.json path,
                // and every other type goes to JsonUtils.
                Object parsed = type == JSONObject.class ? new JSONObject(results) : JsonUtils.fromJson(results, type);
                sendMessage(okWhat, parsed);
            } catch (JsonParseException | JSONException e) {
                sendMessage(failWhat, "数据解析异常");
                e.printStackTrace();
            }
        }
    }
}
