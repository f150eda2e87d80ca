/*
 * Fills request templates and posts them as JSON, then reduces each reply to one callback call on
 * the main thread. buildRequest and escape produce the body text, and send posts it through the
 * shared OkHttp client. The enqueue callback reads and parses the reply on an OkHttp thread, and
 * deliver moves the outcome onto the main looper.
 */
package com.jalnovia.hun.lib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds request texts from templates and posts them to the backend through the app's one
 * OkHttp client. The reply {"code":0,"msg":"...","result":...} reaches the callback on the main
 * thread; a failed connection, an HTTP error or an unreadable reply reaches it as code -1.
 */
public class RequestClient {

    private static final String TAG = "RequestClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern PLACEHOLDER = Pattern.compile("@(\\d+)");

    /**
     * Fills the placeholders @1, @2, ... of template with args in order (@10 is the tenth, not
     * @1 followed by 0). A placeholder without an argument stays as written. The values sit
     * inside JSON strings, so quotes, backslashes and control characters are escaped.
     */
    public static String buildRequest(String template, Object... args) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            // Example: for template {"n":"@1","m":"@3"} with the single argument a"b, @1 becomes
            // a\"b and @3 stays @3 because it has no argument; a null argument becomes the text
            // null.
            String value = index >= 1 && index <= args.length ? escape(String.valueOf(args[index - 1])) : m.group();
            // quoteReplacement is needed because appendReplacement treats $ and \ as special,
            // which would drop the backslashes that escape has just added, or throw on a $.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Escapes one value for use inside a JSON string; all other characters, including non-ASCII
     * ones, pass through unchanged.
     */
    private static String escape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public static void send(Context context, String request, String url, RequestCallback callback) {
        send(context, request, url, callback, 0);
    }

    /**
     * Posts request to url. type is kept as the request's tag.
     */
    public static void send(Context context, String request, String url, final RequestCallback callback, int type) {
        // The request text is sent unchanged as the UTF-8 JSON body; nothing here checks that it
        // is valid JSON.
        Request httpRequest = new Request.Builder()
                .url(url)
                .tag(type)
                .post(RequestBody.create(JSON, request))
                .build();
        // The callbacks run on an OkHttp thread, so every outcome goes through deliver to reach
        // the main thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "request failed", e);
                deliver(callback, -1, "请求失败，请检查网络", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, -1, "请求失败，服务器错误(" + response.code() + ")", "");
                        return;
                    }
                    // Reads the whole body into memory; this read can still fail with IOException
                    // after the headers have arrived.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(callback, -1, "请求失败，请检查网络", "");
                    return;
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for a non-2xx status.
                    response.close();
                }
                int code;
                String msg;
                String results;
                try {
                    // An empty body parses to JSON null, and getAsJsonObject then throws, as it
                    // does for a non-object reply; a missing code makes get return null. Every one
                    // of these cases lands in the catch below as code -1.
                    JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
                    code = reply.get("code").getAsInt();
                    JsonElement msgElement = reply.get("msg");
                    // A missing or null msg becomes "", so the callback gets no null from this
                    // field.
                    msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
                    JsonElement result = reply.get("result");
                    if (result == null || result.isJsonNull()) {
                        results = "";
                    } else if (result.isJsonPrimitive() && result.getAsJsonPrimitive().isString()) {
                        results = result.getAsString();
                    } else {
                        results = result.toString();
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "unreadable reply: " + body, e);
                    deliver(callback, -1, "数据解析异常", "");
                    return;
                }
                deliver(callback, code, msg, results);
            }
        });
    }

    private static void deliver(final RequestCallback callback, final int code, final String msg, final String results) {
        // Creates a new Handler bound to the main looper on each call; the callback runs later,
        // after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg, results);
            }
        });
    }
}
