/*
 * Turns the reply to a profile update into 6000004 or 9000004, chosen by BaseCallback.isSuccess.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：个人信息修改Callback
 *
 ***************************************************************************/
public class UpdateMemberInfoCallback extends BaseCallback {

    public UpdateMemberInfoCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the reply's text (member/updateMemberInfo) under 6000004, failure its text
     * under 9000004.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // results is ignored on both branches; the receiver gets only the server's text.
        if (isSuccess(servcode)) {
            sendMessage(6000004, msg);
        } else {
            sendMessage(9000004, msg);
        }
    }
}
