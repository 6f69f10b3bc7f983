/*
 * Adds thumbnail path naming to the library's ImageUtils.
 */
package com.soldatra.beiybdoctor.easemob.utils;

import com.hyphenate.util.ImageUtils;

import java.io.File;

/**
 * 聊天图片工具：缩略图与原图放在同一目录，文件名前加"th"
 */
public class EaseImageUtils extends ImageUtils {

    public static String getThumbnailImagePath(String imagePath) {
        File image = new File(imagePath);
        // For /a/b/photo.jpg this gives /a/b/thphoto.jpg; a bare name with no parent gives just
        // thphoto.jpg.
        return new File(image.getParentFile(), "th" + image.getName()).getPath();
    }
}
