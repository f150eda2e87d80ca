/*
 * Keeps a list of MenuItem views and puts them into a LinearLayout only when refresh is called.
 * Each item gets a click listener that reports its type. setSelected marks items by type across
 * the list, whether or not refresh has run.
 */
package com.jalnovia.hun.lib.view.menu;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the menu items out side by side in the given container. A tap on an item calls
 * onMenuClick with that item's type; setSelected takes a type too.
 */
public class BottomMenu {

    private final LinearLayout container;
    private final OnMenuClickListener listener;
    /**
     * The order items are added in is the order they appear left to right after refresh.
     */
    private final List<MenuItem> items = new ArrayList<>();

    public BottomMenu(LinearLayout container, OnMenuClickListener listener) {
        this.container = container;
        this.listener = listener;
    }

    public void clearItems() {
        // The container keeps showing the old items until refresh runs.
        items.clear();
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    /**
     * Puts the current items into the container, each taking an equal share of its width.
     */
    public void refresh() {
        // Removes every view in the container, including ones the menu did not add.
        container.removeAllViews();
        for (final MenuItem item : items) {
            // Each refresh replaces the item's click listener, so clicks are reported once.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The value passed is the item's type, not its position in the row.
                        listener.onMenuClick(item.getType());
                    }
                }
            });
            // Width 0 with weight 1 gives each item an equal share: 4 items in 1080 px are 270 px
            // each.
            container.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Marks the item of the given type as selected and every other one as not.
     */
    public void setSelected(int type) {
        for (MenuItem item : items) {
            // A type held by several items selects all of them, and an unknown type leaves none
            // selected.
            item.setSelected(item.getType() == type);
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(int index);
    }
}
