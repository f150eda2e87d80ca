package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalnovia.CMCHN.net.model.MessageInfo;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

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
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    MessageInfo info = JsonUtils.fromJson(results, MessageInfo.class);
                    sendMessage(6000005, info);
                } catch (JsonParseException e) {
                    sendMessage(9000005, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000005, "数据解析异常");
            }
        } else {
            sendMessage(9000005, msg);
        }
    }
}
