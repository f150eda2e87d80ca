/*
 * Handles the reply that carries the gateway secret. On success it stores the secret from results
 * through CacheUtils.GatewaySecretCache, then signals 6000001; an empty secret or a failure
 * signals 9000001.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.CacheUtils;

/***************************************************************************
 *
 * 功能描述：获取网关密钥Callback
 *
 ***************************************************************************/
public class SecuCallback extends BaseCallback {

    public SecuCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success keeps the secret the reply carries in CacheUtils.GatewaySecretCache and posts the
     * reply's text under 6000001; a reply without a secret and a failure post text under 9000001.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            // An empty secret is treated as failure and is not saved.
            if (!TextUtils.isEmpty(results)) {
                // Saving comes before sendMessage, so a handler reacting to 6000001 finds the
                // secret already cached.
                CacheUtils.GatewaySecretCache.saveGatewaySecret(results, context);
                sendMessage(6000001, msg);
            } else {
                sendMessage(9000001, "数据解析异常");
            }
        } else {
            sendMessage(9000001, msg);
        }
    }
}
