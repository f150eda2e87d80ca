/*
 * Leaves the left page to slide normally and holds the right page in place beneath it.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * The next page waits under the current one, which slides off over it.
 */
public class StackPageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {

    }

    @Override
    public void transformRightPage(View view, float position) {
        // Example: at 0.4 the page is shifted back by 0.4 of its width.
        view.setTranslationX(-view.getWidth() * position);
    }
}
