package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalnovia.hun.lib.base.model.CommonBannerBean;
import com.jalnovia.hun.lib.request.BaseCallback;

import java.util.List;

/***************************************************************************
 *
 * 功能描述：广告列表Callback
 *
 ***************************************************************************/
public class AdListCallback extends BaseCallback {

    public AdListCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the ads as a List of CommonBannerBean under 6000006; an empty or unreadable
     * result and a failure post text under 9000006.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    List<CommonBannerBean> banners = new Gson().fromJson(results,
                            new TypeToken<List<CommonBannerBean>>() { }.getType());
                    sendMessage(6000006, banners);
                } catch (JsonParseException e) {
                    sendMessage(9000006, "数据解析异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000006, "数据解析异常");
            }
        } else {
            sendMessage(9000006, msg);
        }
    }
}
