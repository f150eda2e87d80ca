/*
 * Loads, shrinks, rotates and stores images, and shows them in image views. displayImage is the
 * main path for a local file. It reads the EXIF rotation first, decodes the file and rewrites it
 * in place through saveBitmap. saveBitmap hands off to compressAndSave, which downsamples toward
 * 720x1280 and then lowers JPEG quality in compressToStream. displayImage then decodes the smaller
 * file and applies the rotation. The rotation is read before the rewrite so it comes from the file
 * as the caller supplied it. getUploadImagePath, readStreamToBytes and rotateBitmap can also be
 * called on their own; the only shared state is the maxSize constant.
 */
package com.jalnovia.hun.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.app.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *　解析、格式化、显示图片相关工具类
 */

public class BitmapUtils {
    /**
     * 显示图片源可以为http、sd卡图片
     *
     * @param imageView
     * @param imageUrl
     */
    public static void displayImage(ImageView imageView, String imageUrl) {
        // A null view or empty url does nothing. Web urls go to the image loader; anything else is
        // a local file path that is overwritten in place with a compressed copy if it decodes.
        if (null == imageView || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            // 直接显示网络图片
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        } else {
            // 获取图片方向角度
            int rotation = getExifRotation(imageUrl);
            // 先压缩保存再读取一次
            saveBitmap(decodeBitmap(imageUrl), imageUrl);
            // 读取压缩后的本地图片文件
            Bitmap bitmap = decodeBitmap(imageUrl);
            // A null bitmap means the file is missing or is not an image; the view then keeps
            // whatever it showed before.
            if (null != bitmap) {
                // 矫正并显示图片
                if (0 == rotation) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    // rotation is 90, 180 or 270 here, since getExifRotation returns 0 for every
                    // other orientation.
                    imageView.setImageBitmap(rotateBitmap(rotation, bitmap));
                }
            }
        }
    }

    /**
     * 获取上传到服务器图片的本地文件路径
     *
     * @param dirPath 存放文件目录路径
     * @return
     */
    public static String getUploadImagePath(String dirPath) {
        // dirPath is joined to the file name with no separator, so it must end in one:
        // "/sdcard/app/" gives "/sdcard/app/uploadImg.jpg", while "/sdcard/app" gives
        // "/sdcard/appuploadImg.jpg".
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        StringBuilder fullPath = new StringBuilder();
        // The name is fixed, so every call returns the same file and each new upload image
        // replaces the last.
        fullPath.append(dirPath).append("uploadImg").append(".").append("jpg");
        File file = new File(fullPath.toString());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns "" when the file could not be created, for example in an unwritable directory,
        // so callers must check for an empty string.
        if (new File(fullPath.toString()).exists()) {
            return fullPath.toString();
        }
        return "";
    }

    /**
     * 保存位图到指定路径
     *
     * @param bitmap   要保存的图片
     * @param fullPath 保存路径，注意文件后缀
     */
    public static void saveBitmap(Bitmap bitmap, String fullPath) {
        // Any existing file is replaced; a null bitmap leaves the file as it is. IO errors are only
        // logged.
        if (bitmap == null) {
            return;
        }
        FileOutputStream fileOS = null;
        try {
            File file = new File(fullPath);
            if (file.exists()) {
                // The old file is removed before the new one is created, so the output starts
                // empty.
                file.delete();
            }
            file.createNewFile();
            fileOS = new FileOutputStream(file);
            if (bitmap != null) {
                // compressAndSave writes the bytes but leaves the stream open; it is flushed here
                // and closed in the finally block.
                compressAndSave(bitmap,fileOS);
            }
            fileOS.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOS != null) {
                try {
                    fileOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 读取输入流，转换为二进制字节数组
     *
     * @param instream
     * @return
     * @throws Exception
     */
    public static byte[] readStreamToBytes(InputStream instream)
            throws Exception {
        // Copies the stream in 512-byte chunks until read returns -1, then closes it, so the
        // caller must not use the stream afterwards.
        byte[] buffer = new byte[512];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = instream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        instream.close();
        return outputStream.toByteArray();
    }

    /**
     * 压缩并保存图片
     *
     * @param image
     * @param fos
     */
    private static void compressToStream(Bitmap image, FileOutputStream fos) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, os);
        // Starting from quality 10, each pass lowers the quality by one. At most ten re-encodes
        // run, and the last is at quality 0; for example, data at 150 KB is retried at 9, then 8,
        // and so on.
        int options = 10;
        // The size is in whole KB by integer division, so anything up to 100*1024+1023 bytes
        // counts as 100 and passes.
        while (os.toByteArray().length / 1024 > 100 && options > 0) {        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            os.reset();//重置baos即清空baos
            if (options > 10) {
                options -= 10;
            } else {
                options--;
            }
            image.compress(Bitmap.CompressFormat.JPEG, options, os);//这里压缩options%，把压缩后的数据存放到baos中
            Logger.debug("==图片压缩=="+options+";"+os.toByteArray().length);
        }
        try {
            // A write error is only logged. fos is not closed here because saveBitmap owns it.
            fos.write(os.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩并保存图片
     *
     * @param image
     * @param fos
     */
    //图片允许最大空间   单位：KB
    private static final double maxSize=1024.00;
    //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
    private static void compressAndSave(Bitmap image, FileOutputStream fos) {
        Log.e("111","222222");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at full quality only to measure the size; the JPEG bytes are then decoded again
        // below.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //将字节换成KB
        double mid = baos.toByteArray().length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则以50%质量重新压缩
        if (mid > maxSize) {
            // mid is the integer KB count, e.g. 1500 for 1,536,900 bytes, so the re-encode happens
            // only from 1025 whole KB upward.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());            //把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options opts = new BitmapFactory.Options();            //新建BitmapFactory工厂类
        opts.inJustDecodeBounds = true;            //inJustDecodeBounds属性设置为true可以让解析方法禁止为bitmap分配内存，返回值不再是一个Bitmap, 也不再有Options, 但参数里的outWidth, outHeight和outMimeType被赋值了
        // The first pass reads only the dimensions and consumes bais.
        BitmapFactory.decodeStream(bais, null, opts);    //解析bitmap图片
        opts.inJustDecodeBounds = false;                //将opts.inJustDecodeBounds 属性设置为false标记位
        int w = opts.outWidth;                                                    //图片原始宽度
        int h = opts.outHeight;                                                    //图片原始高度
        int size = 1;
        final float hh = 1280f;                                                    //设置此保存图片高度为1280f
        final float ww = 720f;                                                    //设置此保存bitmap宽度为720f
        Logger.debug("--图片压缩--"+w+";"+ww+";"+h+";"+hh);
        // Landscape, e.g. 4000x3000: size is (int)(4000/720), which is 5; the decoder may round it
        // down to a power of two.
        if (w > h && w > ww) {        //如果图片是横向，且宽度大于ww则高度按照比例)
            size = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {    //如果图片是纵向，且高度大于hh则宽度按照比例)
            // Portrait, e.g. 3000x4000: size is (int)(4000/1280), which is 3.
            size = (int) (opts.outHeight / hh);
        } else if (w == h) {
            // Square: the smaller ratio wins, and with equal sides that is always height/1280. For
            // 2000x2000 the ratios are 2 and 1, so size is 1.
            size = (int) (opts.outWidth / ww);
            int h1 = (int) (opts.outHeight / hh);
            if (size>h1){
                size = h1;
            }

        }
        Logger.debug("--压缩-------------"+size);
        // A square under 1280 px, such as 1000x1000, gives (int)(1000/1280), which is 0 and
        // becomes 1 here.
        if (size <= 0) {                                                            //最小为1，即不压缩
            size = 1;
        }
        opts.inSampleSize = size;                                        //设置压缩比例
        // A fresh stream is needed because the bounds pass already read bais to its end.
        bais = new ByteArrayInputStream(baos.toByteArray());
        // The bitmap decoded at the reduced size goes to the quality loop, which writes into fos.
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, opts);
        compressToStream(bitmap,fos);
    }



    /**
     * 从SD卡中读取Bitmap
     *
     * @param url
     * @return
     */
    public static Bitmap decodeBitmap(String url) {
        // Returns null for a null path, and also when the file cannot be opened or decoded,
        // because the IOException is caught.
        if (null != url) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inDither = false;
            options.inPurgeable = true;
            FileInputStream is = null;
            Bitmap bitmap = null;
            try {
                is = new FileInputStream(url);
                // Decodes through the file descriptor at full size, since inSampleSize is 1.
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
                        options);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bitmap;
        }
        return null;
    }

    /**
     * 获取图片旋转角度
     *
     * @param filepath
     * @return
     */
    public static int getExifRotation(String filepath) {
        // Stays 0 for normal, flipped or transposed orientations, or when the file's EXIF cannot
        // be read.
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 图片方向旋转过来
     *
     * @param rotation
     * @param bitmap
     * @return
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // postRotate turns the image by the given degrees. createBitmap builds a new bitmap, and
        // 90 or 270 swaps its width and height.
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
    }
}
