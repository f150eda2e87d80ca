/*
 * Handles the file-upload reply. On success it passes the stored file's address from results under
 * 6000010, and otherwise sends text under 9000010.
 */
package com.jalnovia.CMCHN.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnovia.hun.lib.request.BaseCallback;

/***************************************************************************
 *
 * 功能描述：文件上传Callback
 *
 ***************************************************************************/
public class UploadFileCallback extends BaseCallback {

    public UploadFileCallback(Handler handler, Context context, boolean needLoadingBox) {
        super(handler, context, needLoadingBox);
    }

    /**
     * Success posts the stored file's address under 6000010; a reply without one and a failure
     * post text under 9000010.
     */
    @Override
    public void onResult(int servcode, String msg, String results) {
        // Unlike the other callbacks, success sends results and not msg, because the address is
        // the useful part.
        if (isSuccess(servcode)) {
            // An empty address counts as failure, so the receiver never gets an empty string under
            // 6000010.
            if (!TextUtils.isEmpty(results)) {
                sendMessage(6000010, results);
            } else {
                sendMessage(9000010, "数据解析异常");
            }
        } else {
            sendMessage(9000010, msg);
        }
    }
}
