// Stand-in for com.zhy:autolayout (not served): the row sizer AutoUtils.autoSize(View) the
// adapters call on every row.
// Scales a view tree's pixel sizes and margins by screen width / design width once per view;
// leaves them as written when no design width is configured.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final Map<View, Boolean> SIZED =
            Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    public static void autoSize(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (view == null || config.getDesignWidth() <= 0 || config.getScreenWidth() <= 0) {
            return;
        }
        // Heights and top and bottom margins use this width ratio too, while the real AutoUtils
        // scales heights by screen height over design height, and its autoSize touches neither
        // margins nor child views.
        size(view, (float) config.getScreenWidth() / config.getDesignWidth());
    }

    private static void size(View view, float scale) {
        if (SIZED.put(view, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = scale(params.width, scale);
                params.height = scale(params.height, scale);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = scale(margins.leftMargin, scale);
                    margins.topMargin = scale(margins.topMargin, scale);
                    margins.rightMargin = scale(margins.rightMargin, scale);
                    margins.bottomMargin = scale(margins.bottomMargin, scale);
                }
                view.setLayoutParams(params);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                size(group.getChildAt(i), scale);
            }
        }
    }

    // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
    private static int scale(int px, float scale) {
        return px > 0 ? Math.max(1, Math.round(px * scale)) : px;
    }
}
