package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.hun.lib.request.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 *
 * 功能描述：我的余额查询Callback
 *
 ***************************************************************************/
public class BalanceCallback extends BaseCallback {

    public BalanceCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the result as a JSONObject under 6000007; an empty or unreadable result and a
     * failure post text under 9000007.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    sendMessage(6000007, new JSONObject(results));
                } catch (JSONException e) {
                    sendMessage(9000007, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000007, "数据解析异常");
            }
        } else {
            sendMessage(9000007, msg);
        }
    }
}
