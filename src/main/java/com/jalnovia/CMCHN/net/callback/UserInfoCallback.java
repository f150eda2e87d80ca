package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalnovia.CMCHN.bean.UserInfoBean;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

/***************************************************************************
 *
 * 功能描述：根据手机号码查询用户信息Callback
 *
 ***************************************************************************/
public class UserInfoCallback extends BaseCallback {

    public UserInfoCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the parsed UserInfoBean under 6000028; an empty or unreadable result and a
     * failure post text under 9000028.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    UserInfoBean info = JsonUtils.fromJson(results, UserInfoBean.class);
                    sendMessage(6000028, info);
                } catch (JsonParseException e) {
                    sendMessage(9000028, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000028, "数据解析异常");
            }
        } else {
            sendMessage(9000028, msg);
        }
    }
}
