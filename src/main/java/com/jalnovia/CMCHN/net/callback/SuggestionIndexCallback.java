package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalnovia.CMCHN.bean.FeedBackSuggestionIndexInfo;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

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
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    FeedBackSuggestionIndexInfo info = JsonUtils.fromJson(results, FeedBackSuggestionIndexInfo.class);
                    sendMessage(6000023, info);
                } catch (JsonParseException e) {
                    sendMessage(9000023, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000023, "数据解析异常");
            }
        } else {
            sendMessage(9000023, msg);
        }
    }
}
