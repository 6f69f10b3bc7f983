/*
 * Shrinks an image file for upload and writes the result as a new temporary file. getimage reads
 * only the bounds first, picks a power-of-two sample size, decodes once, then lowers JPEG quality
 * in steps until the encoded bytes fit the KB limit; deleTempImage removes those files afterwards.
 */
package com.soldatra.beiybdoctor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 上传前压缩图片：先按边长采样，再降低 JPEG 质量直到不超过给定大小（KB），
 * 结果写到临时目录的新文件里，上传完用 deleTempImage 删掉。
 */
public class BitmapUtils {

    /** 中等大小：300KB */
    public static final int MIDDLESIZE = 300;

    /** 采样后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    public static File getimage(String srcPath, String name) {
        return getimage(srcPath, name, MIDDLESIZE);
    }

    /**
     * @param srcPath 原图路径
     * @param name    临时文件名前缀
     * @param size    压缩后的最大大小，单位KB
     * @return 压缩后的临时文件；原图不能解码时是原文件内容的副本；读写失败时为 null
     */
    public static File getimage(String srcPath, String name, int size) {
        // The millisecond timestamp in the name keeps calls with the same prefix from overwriting
        // each other's files unless they land in the same millisecond.
        File file = new File(System.getProperty("java.io.tmpdir"), name + System.currentTimeMillis() + ".jpg");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles until the longer side divided by the sample size is at most MAX_SIDE; e.g.
        // 4000x3000 gives 4000, 2000, then 1000 at sampleSize 4. If the bounds could not be read,
        // the loop ends at once with sampleSize 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        try {
            if (bitmap == null) {
                // An undecodable source is copied byte for byte, so the returned file may hold
                // non-JPEG data despite its .jpg name.
                copy(new File(srcPath), file);
                return file;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Sizes are compared in whole KB, so with the default 300 anything under 301 KB
            // (308,224 bytes) passes; quality falls 100, 90, and so on, and stops at 10 even if
            // the data is still over the limit.
            while (baos.size() / 1024 > size && quality > 10) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            bitmap.recycle();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                baos.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted before returning null.
            deleTempImage(file);
            return null;
        }
        return file;
    }

    /**
     * 删除压缩生成的临时文件
     */
    public static void deleTempImage(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * A null list is ignored, and null entries are skipped by the single-file overload.
     */
    public static void deleTempImage(List<File> files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleTempImage(file);
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
