/*
 * Turns the reply of the ad-list request into a message for BaseCallback, with codes that share
 * one suffix: 6000006 for success and 9000006 for failure.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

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
        // The anonymous TypeToken subclass keeps the element type List<CommonBannerBean>, which a
        // plain List.class would lose through erasure.
        sendParsed(servcode, msg, results, 6000006, 9000006, new TypeToken<List<CommonBannerBean>>() { }.getType());
    }
}
