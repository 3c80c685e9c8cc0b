package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector 2.x' PictureMimeType (com.luck.picture.lib), which no registry here
 * serves. 1 image, 2 video (the values LocalMedia.getMimeType uses).
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
