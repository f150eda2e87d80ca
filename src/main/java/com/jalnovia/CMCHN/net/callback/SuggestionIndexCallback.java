/*
 * Hands the suggestion-list reply to BaseCallback.sendParsed with the codes 6000023 and 9000023.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.CMCHN.bean.FeedBackSuggestionIndexInfo;
import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：用户建议反馈主题列表Callback
 *
 ***************************************************************************/
public class SuggestionIndexCallback extends BaseCallback {

    public SuggestionIndexCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the parsed FeedBackSuggestionIndexInfo under 6000023; an empty or unreadable
     * result and a failure post text under 9000023.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // The target is FeedBackSuggestionIndexInfo, so the receiver gets totalPages and the rows
        // of one page.
        sendParsed(servcode, msg, results, 6000023, 9000023, FeedBackSuggestionIndexInfo.class);
    }
}
