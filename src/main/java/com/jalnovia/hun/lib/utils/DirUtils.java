/*
 * Returns a File for a path, first creating the folder and any missing parents.
 */
package com.jalnovia.hun.lib.utils;

import java.io.File;

public class DirUtils {

    /**
     * The folder at path, made with its parents when missing.
     */
    public static File getDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned File may still name a folder
            // that does not exist.
            dir.mkdirs();
        }
        return dir;
    }
}
