/*
 * Turns the logout reply into 6000008 or 9000008, depending on BaseCallback.isSuccess, passing
 * only the server's text.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：用户登出Callback
 *
 ***************************************************************************/
public class LogoutCallback extends BaseCallback {

    public LogoutCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the reply's text (logout) under 6000008, failure its text under 9000008.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // results is ignored; the outcome is carried by the code alone.
        if (isSuccess(servcode)) {
            sendMessage(6000008, msg);
        } else {
            sendMessage(9000008, msg);
        }
    }
}
