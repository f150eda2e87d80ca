/*
 * Turns the reply to the SMS-code request into 6000029 or 9000029, chosen by
 * BaseCallback.isSuccess.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：短信验证码Callback
 *
 ***************************************************************************/
public class SmsCodeCallback extends BaseCallback {

    public SmsCodeCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the reply's text (smsCode) under 6000029, failure its text under 9000029.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // Only the server's text is passed on; results is never read.
        if (isSuccess(servcode)) {
            sendMessage(6000029, msg);
        } else {
            sendMessage(9000029, msg);
        }
    }
}
