// Stand-in for com.uuzuche:lib-zxing (not served): CodeUtils passes the scan screen's layout to
// CaptureFragment and names the scan result callback. The camera and the decoder are not rebuilt.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    public static final String LAYOUT_ID = "layout_id";

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
