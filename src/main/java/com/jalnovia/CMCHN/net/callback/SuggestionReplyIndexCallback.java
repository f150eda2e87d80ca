package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalnovia.CMCHN.bean.FeedbackReplySuggestionInfo;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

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
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    FeedbackReplySuggestionInfo info = JsonUtils.fromJson(results, FeedbackReplySuggestionInfo.class);
                    sendMessage(6000024, info);
                } catch (JsonParseException e) {
                    sendMessage(9000024, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000024, "数据解析异常");
            }
        } else {
            sendMessage(9000024, msg);
        }
    }
}
