/*
 * A serializable record for one grid cell. It travels inside AlbumBean's list, so it must stay
 * Serializable.
 */
package com.soldatra.beiybdoctor.album.bean;

import java.io.Serializable;

/**
 * 相册里的一张照片，或者列表第一格的相机图标（isCamera）；choose 为是否选中。
 */
public class PhotoBean implements Serializable {

    /**
     * getAlbumList fills this and imageId, but never filePath.
     */
    private String absolutePath;
    /** 缩略图路径 */
    private String filePath;
    /** 在媒体库里的id，取缩略图用 */
    private int imageId;
    private boolean isCamera;
    /**
     * Defaults to false, so a new photo starts unselected.
     */
    private boolean choose;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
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

    public boolean getIsCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
