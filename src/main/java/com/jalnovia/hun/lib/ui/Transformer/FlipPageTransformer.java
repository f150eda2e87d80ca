/*
 * Keeps both pages in place, turns them by 180° times their position, and hides a page once it
 * passes the half-turn mark.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages flip over about their vertical axis; a page is hidden once it has turned half way.
 */
public class FlipPageTransformer extends BGAPageTransformer {

    private static final float ROTATION = 180.0f;

    @Override
    public void transformOffscreen(View view, float position) {

    }

    @Override
    public void transformLeftPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        float rotation = ROTATION * position;
        view.setRotationY(rotation);
        // Example: at -0.6 the page turns -108° and is hidden; visibility is set in both
        // directions, so a page hidden earlier shows again.
        view.setVisibility(position > -0.5f ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void transformRightPage(View view, float position) {
        view.setTranslationX(-view.getWidth() * position);
        float rotation = ROTATION * position;
        view.setRotationY(rotation);
        view.setVisibility(position < 0.5f ? View.VISIBLE : View.INVISIBLE);
    }
}
