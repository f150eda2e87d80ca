/*
 * Implements all three hooks as empty, so no view property changes and pages move only with the
 * pager's own scroll.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Plain slide: pages move with the finger and nothing else changes.
 */
public class DefaultPageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {

    }

    @Override
    public void transformRightPage(View view, float position) {

    }
}
