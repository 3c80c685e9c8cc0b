package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Stands in for PictureSelector 2.x' PictureSelectionModel (com.luck.picture.lib), which no
 * registry here serves. The options of one pick; forResult opens the system's own picker.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean previewImage = true;
    private boolean isCamera = true;
    private List<LocalMedia> selectionMedia;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Kept for the caller; the system picker lays out its own grid. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Kept for the caller; the system picker decides about previews. */
    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    /** Kept for the caller; the system picker decides whether it offers the camera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** Kept for the caller; the system picker cannot show earlier picks as selected. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    /** Opens the system picker for images or videos; the picks come back to onActivityResult. */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(video ? "video/*" : "image/*");
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.onRequest(activity, mimeType, selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
