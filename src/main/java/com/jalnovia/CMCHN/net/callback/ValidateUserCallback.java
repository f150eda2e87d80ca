/*
 * Maps the user-validation result to a message: a success code with a body sends the body parsed
 * into a ValiUserBean under 6000027, and anything else sends 9000027 with a text.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.bean.ValiUserBean;
import com.jalnovia.hun.lib.request.BaseCallback;
import com.jalnovia.hun.lib.utils.JsonUtils;

/***************************************************************************
 *
 * 功能描述：验证用户资格请求结果返回Callback
 *
 ***************************************************************************/
public class ValidateUserCallback extends BaseCallback {

    public ValidateUserCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    @Override
    public void onResult(int servcode, String msg, String results) {
        if (isSuccess(servcode)) {
            Logger.debug("--请求结果--" + msg);
            // An empty or null body counts as a parse failure, since TextUtils.isEmpty is true for
            // both.
            if (!TextUtils.isEmpty(results)) {
                Logger.debug("--请求结果111--" + results);
                ValiUserBean valiUserBean = JsonUtils.fromJson(results, ValiUserBean.class);
                sendMessage(6000027, valiUserBean);
            } else {
                sendMessage(9000027, "数据解析异常");
            }
        } else {
            // A failing code hands the server's msg to the receiver, while an empty body gets a
            // fixed text.
            sendMessage(9000027, msg);
        }
    }
}
