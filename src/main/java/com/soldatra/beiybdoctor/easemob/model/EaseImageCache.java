/*
 * Lazily created singleton wrapping an LruCache of bitmaps keyed by path, with both capacity and
 * entry sizes counted in kilobytes.
 */
package com.soldatra.beiybdoctor.easemob.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存，按图片路径存取，最多占可用内存的八分之一
 */
public class EaseImageCache {

    private static EaseImageCache imageCache = null;
    private LruCache<String, Bitmap> cache = null;

    private EaseImageCache() {
        // Example: a 256 MB heap limit is 262144 KB, so the cache holds up to 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 1080 by 1920 bitmap at 4 bytes per pixel counts 4320 times 1920 over 1024,
                // which is 8100 KB. Integer division rounds small bitmaps down, even to 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new EaseImageCache();
        }
        return imageCache;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }
}
