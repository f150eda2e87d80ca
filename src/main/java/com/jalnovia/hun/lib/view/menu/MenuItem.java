/*
 * Builds a vertical, centred menu entry whose two children are created once in the attribute
 * constructor: a square icon view with a small centred title below it. The setters only forward to
 * those views. The int constructor chains to the attribute constructor and then records a type for
 * callers to read back.
 */
package com.jalnovia.hun.lib.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom-menu entry: an icon over a title. The type is what the menu reports when it is
 * tapped. Selecting the item selects its icon and title, so state-list icons follow it.
 */
public class MenuItem extends LinearLayout {

    private int type;
    private ImageView iconView;
    private TextView titleView;

    public MenuItem(Context context, int type) {
        // Chaining first builds the icon and title. The type is assigned afterwards, so an item
        // built from XML through the attribute constructor always reports type 0.
        this(context, null);
        this.type = type;
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        // Converts 24 dp to pixels, rounding to the nearest pixel: density 2.0 gives 48.5, which
        // truncates to 48; density 1.5 gives 36.5, which gives 36.
        int size = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int getType() {
        return type;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
