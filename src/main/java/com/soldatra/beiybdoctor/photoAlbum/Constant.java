package com.soldatra.beiybdoctor.photoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 介绍        常量模块
 */
public class Constant {
    /**
     * 再次选择图片后刷新界面的筛选BroadcastReceiver的key
     */
    public static String ACTION_UPDATE = "com.soldatra.beiybdoctor.photoAlbum.UPDATE";
    /**用来存放图片的集合*/
    public static HashMap<String, ArrayList<File>> result = new HashMap<>();
     /**所获取图片的二级界面时用来暗示上一界面的key是什么*/
    public static String map_key = "choice_image_result";
    /**最多可选的图片数目*/
    public static int maxCount;
}
