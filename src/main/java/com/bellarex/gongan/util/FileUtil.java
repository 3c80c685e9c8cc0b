package com.bellarex.gongan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage locations.
 */
public class FileUtil {

    /**
     * The external storage directory when it is mounted, otherwise the app's files directory.
     */
    public static File getRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }
}
