/*
 * Hands the list of replies to a suggestion to BaseCallback.sendParsed with the codes 6000024 and
 * 9000024.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.CMCHN.bean.FeedbackReplySuggestionInfo;
import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：用户建议反馈回复列表Callback
 *
 ***************************************************************************/
public class SuggestionReplyIndexCallback extends BaseCallback {

    public SuggestionReplyIndexCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the parsed FeedbackReplySuggestionInfo under 6000024; an empty or unreadable
     * result and a failure post text under 9000024.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // The target is FeedbackReplySuggestionInfo, so the receiver gets one page of reply rows.
        sendParsed(servcode, msg, results, 6000024, 9000024, FeedbackReplySuggestionInfo.class);
    }
}
