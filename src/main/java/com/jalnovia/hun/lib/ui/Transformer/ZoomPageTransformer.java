/*
 * Scales pages down to mMinScale and fades them down to mMinAlpha by distance, adds a small
 * horizontal shift, and hides offscreen pages.
 */
package com.jalnovia.hun.lib.ui.Transformer;

import android.view.View;

/**
 * Pages shrink and fade as they slide away and grow back as they come in.
 */
public class ZoomPageTransformer extends BGAPageTransformer {

    private float mMinScale = 0.85f;
    private float mMinAlpha = 0.65f;

    @Override
    public void transformOffscreen(View view, float position) {
        view.setAlpha(0);
    }

    @Override
    public void transformLeftPage(View view, float position) {
        // Example: at -0.1 the scale is 0.9; from -0.15 onward it stays at 0.85.
        float scale = Math.max(mMinScale, 1 + position);
        float vertMargin = view.getHeight() * (1 - scale) / 2;
        float horzMargin = view.getWidth() * (1 - scale) / 2;
        // With scale 0.9, horzMargin is 0.05 of the width and vertMargin 0.05 of the height, so
        // the shift is 0.05w - 0.025h.
        view.setTranslationX(horzMargin - vertMargin / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Alpha rises from 0.65 at scale 0.85 to 1 at scale 1; at scale 0.9 it is about 0.77.
        view.setAlpha(mMinAlpha + (scale - mMinScale) / (1 - mMinScale) * (1 - mMinAlpha));
    }

    @Override
    public void transformRightPage(View view, float position) {
        float scale = Math.max(mMinScale, 1 - position);
        float vertMargin = view.getHeight() * (1 - scale) / 2;
        float horzMargin = view.getWidth() * (1 - scale) / 2;
        view.setTranslationX(-horzMargin + vertMargin / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(mMinAlpha + (scale - mMinScale) / (1 - mMinScale) * (1 - mMinAlpha));
    }
}
