/*
 * Fills an ImageView from a path string. Strings containing "http", or any path when a prefix is
 * given, go to Universal Image Loader. Empty paths get a fallback drawable, and anything else is
 * looked up as a resource name of type imgType in the app package. Both overloads follow the same
 * branches. The first falls back to R.drawable.logo and loads without options. The second uses
 * defaultImgResId both for fallbacks and, through createDisplayOptions, as the loading, empty-uri
 * and failure placeholder.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnovia.hun.lib.R;
import com.jalnovia.hun.lib.base.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载
 */

public class ImageLoadUtils {

    public static void loadImage(Context context,ImageView imageView,String path,String imgType,String patForResultType) {
        // contains, not startsWith: any path with "http" anywhere in it is handed to the loader
        // unchanged.
        if (path != null && path.contains("http")) {
            ImageLoader.getInstance().displayImage(path, imageView);
        } else {
            // The prefix is joined as given, with no separator added, so it must end with one.
            if(!TextUtils.isEmpty(patForResultType) && path != null) {
                ImageLoader.getInstance().displayImage(patForResultType + path, imageView);
            } else {
                if (path == null || "".equals(path)) {
                    imageView.setImageResource(R.drawable.logo);
                } else {
                    // A failed lookup or set falls back to the logo instead of throwing.
                    try {
                        Resources resources = context.getResources();
                        // getIdentifier returns 0 when no such resource exists; the logo stands in.
                        int resId = resources.getIdentifier(path, imgType, MyApplication.getInstance().getPackageName());
                        imageView.setImageResource(resId != 0 ? resId : R.drawable.logo);
                    } catch (Exception e) {
                        imageView.setImageResource(R.drawable.logo);
                    }
                }
            }
        }
    }

    /**
     * Same branches as the overload above, but every fallback and loader placeholder is
     * defaultImgResId.
     */
    public static void loadImage(Context context,ImageView imageView,String path,String imgType,int defaultImgResId,String patForResultType) {
        if (path != null && path.contains("http")) {
            ImageLoader.getInstance().displayImage(path, imageView,createDisplayOptions(defaultImgResId));
        } else {
            if(!TextUtils.isEmpty(patForResultType) && path != null) {
                ImageLoader.getInstance().displayImage(patForResultType + path, imageView, createDisplayOptions(defaultImgResId));
            } else {
                if (path == null || "".equals(path)) {
                    imageView.setImageResource(defaultImgResId);
                } else {
                    try {
                        Resources resources = context.getResources();
                        int resId = resources.getIdentifier(path, imgType, MyApplication.getInstance().getPackageName());
                        // getIdentifier gives 0 for an unknown name, so the caller's default is
                        // shown instead.
                        imageView.setImageResource(resId != 0 ? resId : defaultImgResId);
                    } catch (Exception e) {
                        imageView.setImageResource(defaultImgResId);
                    }
                }
            }
        }
    }

    /**
     * 创建图片显示选项
     * @return
     */
    private static DisplayImageOptions createDisplayOptions(int defaultImgResId) {
        // 缓存策略中的显示图片设置
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgResId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(defaultImgResId) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultImgResId);

        // Downloads are cached in memory and on disk. IN_SAMPLE_INT downsamples by whole-number
        // factors to fit the view, and RGB_565 uses 2 bytes per pixel instead of 4.
        displayBuilder
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
        return displayBuilder.build(); // 创建配置过得DisplayImageOption对象
    }
}
