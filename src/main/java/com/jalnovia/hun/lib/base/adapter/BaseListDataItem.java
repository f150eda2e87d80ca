/*
 * Describes a list row by the layout number it asks for, with named constants for the layout
 * numbers 0 to 2.
 */
package com.jalnovia.hun.lib.base.adapter;

/**
 * A row of a CommonAdapter list. itemType picks the row's layout (0 for the first layout).
 */
public class BaseListDataItem {

    public int itemType;

    public enum ITEM_TYPE {
        ITEM0(0), ITEM1(1), ITEM2(2);

        public final int value;

        ITEM_TYPE(int value) {
            this.value = value;
        }
    }
}
