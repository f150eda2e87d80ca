/*
 * Builds version-update info from a successful response and sends it under 6000032, where
 * AboutActivity's handler passes it to the update helper. A failing code, an empty body or any
 * exception while parsing each send 9000032 with a text.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.service.VersionUpdateInfo;
import com.jalnovia.hun.lib.utils.JsonUtils;

/***************************************************************************
 *
 * 功能描述：版本更新Callback
 *
 ***************************************************************************/
public class VersionCallback extends BaseCallback {

    public VersionCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            if (!TextUtils.isEmpty(results)) {
                try {
                    VersionUpdateInfo versionUpdateInfo = JsonUtils.fromJson(results, VersionUpdateInfo.class);
                    // The download address is prefixed with ApiRequests.baseUrl by plain
                    // concatenation, so the parsed value must be a path that follows the base
                    // directly; no separator is added here.
                    versionUpdateInfo.setDownAddress(ApiRequests.baseUrl + versionUpdateInfo.getDownAddress());
                    Log.v("tag", "版本更新请求结果" + results.toString() + "数据源" + versionUpdateInfo.toString());
                    sendMessage(6000032, versionUpdateInfo);
                } catch (Exception e) {
                    sendMessage(9000032, "接口返回异常");
                    e.printStackTrace();
                }
            } else {
                sendMessage(9000032, "数据解析异常");
            }
        } else {
            sendMessage(9000032, msg);
        }
    }
}
