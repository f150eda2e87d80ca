/*
 * Maps each visible page's distance from the centre linearly to its alpha, and hides offscreen
 * pages.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages fade as they slide away, down to a minimum alpha.
 */
public class AlphaPageTransformer extends BGAPageTransformer {

    private float mMinAlpha = 0.4f;

    @Override
    public void transformOffscreen(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeftPage(View view, float position) {
        // Example: at -0.5 alpha is 0.4 + 0.6 × 0.5 = 0.7; at 0 it is 1, and at -1 it is 0.4.
        view.setAlpha(mMinAlpha + (1 - mMinAlpha) * (1 + position));
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setAlpha(mMinAlpha + (1 - mMinAlpha) * (1 - position));
    }
}
