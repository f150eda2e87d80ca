package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.hun.lib.request.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 *
 * 功能描述：个人信息查询Callback
 *
 ***************************************************************************/
public class MemberInfoCallback extends BaseCallback {

    public MemberInfoCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the result as a JSONObject under 6000003; an empty or unreadable result and a
     * failure post text under 9000003.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    sendMessage(6000003, new JSONObject(results));
                } catch (JSONException e) {
                    sendMessage(9000003, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000003, "数据解析异常");
            }
        } else {
            sendMessage(9000003, msg);
        }
    }
}
