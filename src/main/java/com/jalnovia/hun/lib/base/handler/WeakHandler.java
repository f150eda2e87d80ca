/*
 * Handler that holds its target only weakly, so pending messages do not keep the target alive.
 * onHandleMessage receives null once the target has been collected, so overrides must check for
 * it.
 */
package com.jalnovia.hun.lib.base.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    WeakReference<T> reference;

    public WeakHandler(T target) {
        this.reference = new WeakReference<T>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T ref = reference.get();
        onHandleMessage(ref, msg);
    }

    public void onHandleMessage(T ref, Message msg) {

    }
}
