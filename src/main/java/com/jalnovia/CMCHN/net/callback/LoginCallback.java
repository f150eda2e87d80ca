/*
 * Handles the login reply. On success it keeps the token from results in encrypted storage, then
 * signals the outcome with 6000002 or 9000002.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.CacheUtils;

/***************************************************************************
 *
 * 功能描述：登录Callback
 *
 ***************************************************************************/
public class LoginCallback extends BaseCallback {

    public LoginCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success keeps the login token the reply carries under "token" in
     * CacheUtils.EncryptedUserStore and posts the reply's text under 6000002; a reply without a
     * token and a failure post text under 9000002.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            // A success with an empty results counts as failure, and nothing is stored.
            if (!TextUtils.isEmpty(results)) {
                // The token is stored before the success message is sent, so whoever handles
                // 6000002 can already read it.
                CacheUtils.EncryptedUserStore.putEncryptedValue("token", results, context);
                sendMessage(6000002, msg);
            } else {
                sendMessage(9000002, "数据解析异常");
            }
        } else {
            sendMessage(9000002, msg);
        }
    }
}
