/*
 * Turns pages about their bottom centre by up to mMaxRotation, with the same formula serving both
 * sides.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages turn about their bottom centre as they slide away.
 */
public class RotatePageTransformer extends BGAPageTransformer {

    private float mMaxRotation = 15.0f;

    @Override
    public void transformOffscreen(View view, float position) {
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight());
        // Offscreen pages return to no rotation, using the same pivot.
        view.setRotation(0);
    }

    @Override
    public void transformLeftPage(View view, float position) {
        float rotation = mMaxRotation * position;
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight());
        view.setRotation(rotation);
    }

    @Override
    public void transformRightPage(View view, float position) {
        // One formula covers both signs: at 0.5 the turn is 7.5°, and at -1 it is -15°.
        transformLeftPage(view, position);
    }
}
