/*
 * A ForegroundColorSpan with color 0 that, before applying its color, sets the paint's text size
 * to textSize, converted from sp to pixels with the app's display metrics.
 */
package com.jalnovia.hun.lib.utils;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.jalnovia.hun.lib.base.MyApplication;

/**
 * 字体颜色器
 */

final class ScaledForegroundColorSpan extends ForegroundColorSpan {
    /**
     * A negative value, such as -1, leaves the paint's size unchanged. The field starts at 0,
     * which passes the check and sets a text size of 0 px, so it must be assigned before the span
     * draws.
     */
    float textSize;

    @Override
    public void updateDrawState(TextPaint tp) {
        if (textSize != -1.0f && textSize >= 0) {
            tp.setTextSize(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, textSize,  MyApplication.getInstance().getResources().getDisplayMetrics()));
        }
        super.updateDrawState(tp);
    }

    protected ScaledForegroundColorSpan() {
        // The color passed is 0, which is fully transparent black.
        super(0);
    }
}
