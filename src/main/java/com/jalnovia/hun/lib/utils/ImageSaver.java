/*
 * Writes a bitmap as a quality-100 JPEG into a folder at the external storage root, adds it to the
 * media store and broadcasts a scan request so gallery apps list it. Returns true only when the
 * file was written and insertImage gave a non-null result; each failure is logged and returns
 * false.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到系统相册
 */

public class ImageSaver {
    private static final String TAG = ImageSaver.class.getSimpleName();

    public static boolean saveImage(Context context, Bitmap bitmap) {
        // mkdir below creates only this one folder level; its result is logged but not checked.
        File pictureFile = new File(Environment.getExternalStorageDirectory(), "Hunan");

        if (!pictureFile.exists()) {
            boolean mkdir = pictureFile.mkdir();
            Logger.debug("湖南O2O文件创建" +mkdir);
        }
        // Names come from the current millisecond, so two saves in the same millisecond would use
        // the same file.
        String fileName = "O2O" + System.currentTimeMillis() + ".jpg";
        pictureFile = new File(pictureFile, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            Logger.debug("文件读取: " + fileOutputStream+"成功");
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.debug("文件读取: " + pictureFile+"失败");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug("文件读取: " + pictureFile+"失败");
            // The stream is non-null here because a failure to open it is caught separately above.
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        try {
            // insertImage reads the saved file and stores it with fileName as its title; a null
            // result means it was not added.
            if (MediaStore.Images.Media.insertImage(context.getContentResolver(), pictureFile.getAbsolutePath(), fileName, null) == null) {
                return false;
            }
            Logger.debug(TAG,"文件插入到系统图库: " + pictureFile.getAbsolutePath()+"成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.debug( "文件插入到系统图库: " + pictureFile.getAbsolutePath()+"失败");
            return false;
        }
        // Asks the media scanner to index the file in the app folder as well.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile.getAbsoluteFile())));
        Logger.debug("图库更新: " + Uri.fromFile(pictureFile.getAbsoluteFile())+"成功");
        return true;
    }
}
