/*
 * Turns the result of a request into one handler message. On success with a non-empty body, it
 * parses the body as JSON and sends the text of its urlParams field under 6000030. An empty body,
 * invalid JSON or a failing code each send 9000030 with a text instead.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.logger.Logger;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 *
 * 功能描述： 响应报文处理
 *
 *
 ***************************************************************************/
public class ResponseHandler extends BaseCallback {

    public ResponseHandler(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    @Override
    public void onResult(int code, String msg, String results) {
        // A failing code forwards the server's msg unchanged, while the two parse failures below
        // send a fixed text instead.
        if (isSuccess(code)) {
            Logger.debug("--请求结果--", "" + msg);
            if (!TextUtils.isEmpty(results)) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    sendMessage(6000030, JsonUtils.getString(jsonObject, "urlParams"));
                } catch (JSONException e) {
                    sendMessage(9000030, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000030, "数据解析异常");
            }

        } else {
            sendMessage(9000030, msg);
        }
    }
}
