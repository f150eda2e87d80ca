/*
 * Hands the member-info reply to BaseCallback.sendParsed with the codes 6000003 and 9000003, as a
 * JSONObject.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

import org.json.JSONObject;

/***************************************************************************
 *
 * 功能描述：个人信息查询Callback
 *
 ***************************************************************************/
public class MemberInfoCallback extends BaseCallback {

    public MemberInfoCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the result as a JSONObject under 6000003; an empty or unreadable result and a
     * failure post text under 9000003.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // The receiver gets a JSONObject and reads the profile fields by name.
        sendParsed(servcode, msg, results, 6000003, 9000003, JSONObject.class);
    }
}
