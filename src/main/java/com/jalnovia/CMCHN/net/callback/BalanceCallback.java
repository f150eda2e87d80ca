/*
 * Passes the balance reply to BaseCallback.sendParsed with the codes 6000007 and 9000007, asking
 * for a JSONObject rather than a model class.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;

import com.jalnovia.hun.lib.request.BaseCallback;

import org.json.JSONObject;

/***************************************************************************
 *
 * 功能描述：我的余额查询Callback
 *
 ***************************************************************************/
public class BalanceCallback extends BaseCallback {

    public BalanceCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the result as a JSONObject under 6000007; an empty or unreadable result and a
     * failure post text under 9000007.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // With JSONObject as the target, the receiver reads the fields by name itself.
        sendParsed(servcode, msg, results, 6000007, 9000007, JSONObject.class);
    }
}
