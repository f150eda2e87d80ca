/*
 * Mutable int holder whose index is 0 until setIndex changes it.
 */
package com.jalnovia.CMCHN.model;

public class Counter {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
