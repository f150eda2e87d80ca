/*
 * Keeps the Android Context it is constructed with in a private field, with no accessor.
 */
package com.jalnovia.hun.lib.base.model;

import android.content.Context;

public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
