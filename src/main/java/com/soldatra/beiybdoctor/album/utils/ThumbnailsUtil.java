/*
 * The map is static, so it is shared by the whole process. Each loadThumbnails replaces what an
 * earlier call found, and getThumbnailWithImageID reads whatever the latest load stored.
 */
package com.soldatra.beiybdoctor.album.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

/**
 * 媒体库里图片的缩略图：相册扫描时先 loadThumbnails 记下每张图片的缩略图路径，
 * 列表显示时用 getThumbnailWithImageID 取，没有缩略图就用传入的路径。
 */
public class ThumbnailsUtil {

    /**
     * 图片id -> 缩略图文件路径
     */
    private static HashMap<Integer, String> thumbnails = new HashMap<>();

    /**
     * 读出媒体库里所有缩略图的路径
     */
    public static void loadThumbnails(Context context) {
        // Cleared first, so thumbnails deleted since the last scan are no longer returned.
        thumbnails.clear();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // If two thumbnails share an image id, the one read last wins.
            thumbnails.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
    }

    /**
     * @param imageId  图片在媒体库里的id
     * @param filePath 没有缩略图时用的路径
     * @return 缩略图的 file:// 地址，没有（或文件已不在）时是 filePath
     */
    public static String getThumbnailWithImageID(int imageId, String filePath) {
        String path = thumbnails.get(imageId);
        // A stored path whose file is gone falls back to filePath, the same as when no path is
        // stored.
        if (path != null && new File(path).exists()) {
            return "file://" + path;
        }
        return filePath;
    }
}
