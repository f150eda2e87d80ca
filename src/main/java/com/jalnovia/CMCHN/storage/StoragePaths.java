/*
 * Directory paths under external storage, computed once when the class loads. headerImgDir is
 * baseDir plus "/headerImg/", which gives ".../CMCHN//headerImg/".
 */
package com.jalnovia.CMCHN.storage;

import android.os.Environment;

public class StoragePaths {
    public static final String baseDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/CMCHN/";
    public static final String headerImgDir = baseDir + "/headerImg/";
}
