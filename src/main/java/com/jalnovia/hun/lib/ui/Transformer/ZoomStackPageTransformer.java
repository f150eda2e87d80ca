/*
 * Keeps ZoomCenterPageTransformer's left page and replaces only the scaling of the right page.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * The leaving page shrinks into the stack in place; the coming page drops onto it from a larger
 * size.
 */
public class ZoomStackPageTransformer extends ZoomCenterPageTransformer {

    @Override
    public void transformRightPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Example: at 0.5 the coming page is 1.5 times its size and shrinks to normal at 0; past
        // 0.95 it is hidden.
        view.setScaleX(1 + position);
        view.setScaleY(1 + position);
        if (position > 0.95f) {
            view.setAlpha(0);
        } else {
            view.setAlpha(1);
        }
    }
}
