/*
 * Turns the reply to adding a suggestion reply into one of two messages, 6000026 or 9000026,
 * depending on BaseCallback.isSuccess.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：添加用户反馈回复Callback
 *
 ***************************************************************************/
public class AddSuggestionReplyCallback extends BaseCallback {

    public AddSuggestionReplyCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the reply's text (member/addSuggestionReply) under 6000026, failure its text
     * under 9000026.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // Only msg is passed on, and results is ignored on both branches, so no data from the
        // reply reaches the receiver.
        if (isSuccess(servcode)) {
            sendMessage(6000026, msg);
        } else {
            sendMessage(9000026, msg);
        }
    }
}
