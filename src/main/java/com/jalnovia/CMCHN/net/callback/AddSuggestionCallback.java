/*
 * Turns the reply to adding a suggestion into one of two messages, 6000025 or 9000025, chosen by
 * BaseCallback.isSuccess.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：添加用户反馈信息Callback
 *
 ***************************************************************************/
public class AddSuggestionCallback extends BaseCallback {

    public AddSuggestionCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the reply's text (member/addSuggestion) under 6000025, failure its text under
     * 9000025.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // results is never read. Both branches pass only msg, so the receiver gets the server's
        // text either way and tells outcomes apart by the code alone.
        if (isSuccess(servcode)) {
            sendMessage(6000025, msg);
        } else {
            sendMessage(9000025, msg);
        }
    }
}
