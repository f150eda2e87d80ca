/*
 * Hands the article-list reply to BaseCallback.sendParsed, choosing only the codes 6000005 and
 * 9000005 and the target type.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：文章列表Callback
 *
 ***************************************************************************/
public class ArticleCallback extends BaseCallback {

    public ArticleCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the parsed MessageInfo under 6000005; an empty or unreadable result and a
     * failure post text under 9000005.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // MessageInfo.class is the target, so the receiver gets pages already read with totalPages
        // and result.
        sendParsed(servcode, msg, results, 6000005, 9000005, MessageInfo.class);
    }
}
