package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalnovia.CMCHN.bean.UserBusiInfo;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

/***************************************************************************
 *
 * 功能描述：用户业务信息(余额、流量、积分)Callback
 *
 ***************************************************************************/
public class HttpCallback extends BaseCallback {

    public HttpCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the parsed UserBusiInfo under 6000031; an empty or unreadable result and a
     * failure post text under 9000031.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    UserBusiInfo info = JsonUtils.fromJson(results, UserBusiInfo.class);
                    sendMessage(6000031, info);
                } catch (JsonParseException e) {
                    sendMessage(9000031, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000031, "数据解析异常");
            }
        } else {
            sendMessage(9000031, msg);
        }
    }
}
