/*
 * Routes messages from WeakHandler's onHandleMessage through two overridable hooks.
 */
package com.jalnovia.hun.lib.base.handler;

import android.os.Message;

/**
 * A WeakHandler whose messages reach handleMessage(target, msg), which by default passes them on
 * to onMessage(target, msg). Subclasses override either one.
 */
public class BaseHandler<T> extends WeakHandler<T> {

    public BaseHandler(T target) {
        super(target);
    }

    @Override
    public void onHandleMessage(T ref, Message msg) {
        handleMessage(ref, msg);
    }

    /**
     * Overriding this replaces the whole dispatch, so onMessage is no longer reached unless the
     * override calls it.
     */
    public void handleMessage(T target, Message msg) {
        onMessage(target, msg);
    }

    /**
     * Does nothing by default, so a message that no subclass handles is dropped.
     */
    public void onMessage(T target, Message msg) {

    }
}
