/*
 * Holds both pages in place with a translation against their offset, and fades them by their
 * distance.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages stay in place and cross-fade.
 */
public class FadePageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        // Example: at -0.3 the page is shifted 0.3 widths to the right, with alpha 0.7.
        view.setAlpha(1 + position);
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        view.setAlpha(1 - position);
    }
}
