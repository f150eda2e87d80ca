/*
 * Scales each page's width about the edge facing the page it meets, and leaves offscreen pages
 * untouched.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages fold up like an accordion towards the side they leave by.
 */
public class AccordionPageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setPivotX(view.getWidth());
        // Example: at -0.25 the page keeps 75% of its width, anchored at its right edge.
        view.setScaleX(1.0f + position);
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setPivotX(0);
        view.setScaleX(1.0f - position);
        view.setAlpha(1);
    }
}
