/*
 * Thin wrappers that log ApiRequests.baseUrl at verbose level and send a prepared request string
 * to it through RequestClient, with or without an int type.
 */
package com.jalnovia.CMCHN;

import android.content.Context;
import android.util.Log;

import com.jalnovia.CMCHN.net.ApiRequests;
import com.jalnovia.hun.lib.net.RequestCallback;
import com.jalnovia.hun.lib.net.RequestClient;

public class RequestHelper {

    public static void request(Context context, String requestStr, RequestCallback callback, int type) {
        Log.v("tag", "url==" + ApiRequests.baseUrl);
        // baseUrl is read on each call rather than cached here.
        RequestClient.send(context, requestStr, ApiRequests.baseUrl, callback, type);
    }

    public static void request(Context context, String requestStr, RequestCallback callback) {
        Log.v("tag", "url==" + ApiRequests.baseUrl);
        RequestClient.send(context, requestStr, ApiRequests.baseUrl, callback);
    }

    /**
     * Sends like {@link #request(Context, String, RequestCallback, int)}, with flag as the type.
     */
    public static void requestWithFlag(Context context, String requestStr, RequestCallback callback, int flag) {
        request(context, requestStr, callback, flag);
    }
}
