/*
 * Hands the user's business-info reply to BaseCallback.sendParsed with the codes 6000031 and
 * 9000031.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.CMCHN.bean.UserBusiInfo;
import com.jalnovia.hun.lib.request.BaseCallback;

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
        // UserBusiInfo keeps balance, flow and score as strings, so the receiver still converts
        // them.
        sendParsed(servcode, msg, results, 6000031, 9000031, UserBusiInfo.class);
    }
}
