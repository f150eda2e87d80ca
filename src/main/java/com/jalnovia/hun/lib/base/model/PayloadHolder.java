/*
 * Pairs an int kind with an untyped Object payload, which start as 0 and null and are read and set
 * through plain accessors.
 */
package com.jalnovia.hun.lib.base.model;

public class PayloadHolder {

    private int kind;

    private Object payload;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

}
