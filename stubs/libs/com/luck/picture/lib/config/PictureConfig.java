package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector 2.x' PictureConfig (com.luck.picture.lib), which no registry here
 * serves.
 */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Intent extra holding an ArrayList of LocalMedia handed back directly as a result. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
