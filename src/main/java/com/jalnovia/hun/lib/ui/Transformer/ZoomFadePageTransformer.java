/*
 * Applies one scale-and-fade formula to both sides, holding pages in place about their centre.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * The leaving page shrinks and fades while the next slides in over it.
 */
public class ZoomFadePageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setScaleX(1 + position);
        view.setScaleY(1 + position);
        view.setAlpha(1 + position);
    }

    @Override
    public void transformRightPage(View view, float position) {
        // Mirrors the left page: at 0.3 the right page gets scale and alpha 0.7, just as the left
        // page does at -0.3.
        transformLeftPage(view, -position);
    }
}
