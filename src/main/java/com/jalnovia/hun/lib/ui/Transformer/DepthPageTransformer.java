/*
 * Leaves the left page at identity, animates only the page on the right, and hides offscreen
 * pages.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * The leaving page slides off; the coming page rises from behind, growing and fading in.
 */
public class DepthPageTransformer extends BGAPageTransformer {

    private float mMinScale = 0.8f;

    @Override
    public void transformOffscreen(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setAlpha(1 - position);
        // Example: at 0.5 the page is shifted back by half its width, scaled to 0.8 + 0.2 × 0.5 =
        // 0.9 and half transparent.
        view.setTranslationX(-view.getWidth() * position);
        float scale = mMinScale + (1 - mMinScale) * (1 - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
