/*
 * Reads the screen width in pixels and the density factor from the context's display metrics; a
 * density of 2.0 means 1 dp spans 2 px.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;

/**
 * 屏幕相关辅助类
 */

public class DisplayUtils {

    /**
     * 通过Context获取屏幕宽度像素
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 通过Context获取手机像素密度
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }
}
