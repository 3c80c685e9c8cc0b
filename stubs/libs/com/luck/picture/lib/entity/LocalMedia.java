package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stands in for PictureSelector 2.x' LocalMedia (com.luck.picture.lib), which no registry here
 * serves. One picked (or already uploaded) picture or video.
 */
public class LocalMedia implements Serializable {

    /**
     * This stub keeps only these six fields, while the library's LocalMedia has more, such as
     * cutPath.
     */
    private String path;
    private String compressPath;
    private String pictureType;
    private int position;
    private long duration;
    private int mimeType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
