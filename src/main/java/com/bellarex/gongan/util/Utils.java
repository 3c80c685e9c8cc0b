package com.bellarex.gongan.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information.
 */
public class Utils {

    /**
     * The app's versionName, or "" if it cannot be read (never null).
     */
    public static String getVersionNo(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
