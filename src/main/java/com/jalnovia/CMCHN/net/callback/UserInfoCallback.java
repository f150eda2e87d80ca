/*
 * Hands the user-info reply to BaseCallback.sendParsed with the codes 6000028 and 9000028.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.CMCHN.bean.UserInfoBean;
import com.jalnovia.hun.lib.request.BaseCallback;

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
        // The target is UserInfoBean, holding nickname, head image and shop user id.
        sendParsed(servcode, msg, results, 6000028, 9000028, UserInfoBean.class);
    }
}
