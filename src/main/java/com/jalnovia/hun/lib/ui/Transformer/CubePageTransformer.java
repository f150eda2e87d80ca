/*
 * Rotates pages about their vertical axis through the edge shared with the neighbouring page,
 * taking the pivot from measured sizes.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages sit on the faces of a turning cube.
 */
public class CubePageTransformer extends BGAPageTransformer {

    private float mMaxRotation = 90.0f;

    @Override
    public void transformOffscreen(View view, float position) {
        view.setPivotX(view.getMeasuredWidth());
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        // Offscreen pages get the left-page pivot and no rotation, so they are not left turned.
        view.setRotationY(0);
    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setPivotX(view.getMeasuredWidth());
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        // Example: at -0.5 the page turns -45° about its right edge.
        view.setRotationY(mMaxRotation * position);
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setPivotX(0);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        view.setRotationY(mMaxRotation * position);
    }
}
