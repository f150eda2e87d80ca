package com.jalnovia.hun.lib.net;

/**
 * Receives the outcome of one backend request, on the main thread.
 */
public interface RequestCallback {

    /**
     * @param code    0 on success; the backend's code, or -1 when the request failed on the way
     * @param msg     the reply's text
     * @param results the reply's result as JSON text (a string result unquoted), "" when none
     */
    void onResult(int code, String msg, String results);
}
