/*
 * Plain getters and setters only. Being Serializable, the whole album, photo list included,
 * travels in one Intent extra, which needs PhotoBean to stay Serializable too.
 */
package com.soldatra.beiybdoctor.album.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册：名称、封面图（图片id和路径）和其中的照片；通过 Intent 传递（AlbumModel.ALBUMBEAN）。
 */
public class AlbumBean implements Serializable {

    private String albumName;
    /** 封面图路径 */
    private String filePath;
    /** 封面图在媒体库里的id，取缩略图用 */
    private int imageId;
    /**
     * getAlbumList sets this to a new list before adding photos; a bean built elsewhere has it
     * null until setList is called.
     */
    private List<PhotoBean> list;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public List<PhotoBean> getList() {
        return list;
    }

    public void setList(List<PhotoBean> list) {
        this.list = list;
    }
}
