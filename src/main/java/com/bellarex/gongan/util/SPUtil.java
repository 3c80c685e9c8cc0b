package com.bellarex.gongan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved preferences (login values and companyType), kept in their own file. The screens'
 * filter state lives in the separate "work" file, which this class does not touch.
 */
public class SPUtil {

    private static final String FILE_NAME = "gongan_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is missing.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * The logged-in user's id, written by login under "userId".
     */
    public static String getUserId(Context context) {
        return getString(context, "userId");
    }

    /**
     * The logged-in user's name, written by login under "userName".
     */
    public static String getUserName(Context context) {
        return getString(context, "userName");
    }

    /**
     * Removes every saved preference (logout).
     */
    public static void clearSp(Context context) {
        sp(context).edit().clear().apply();
    }
}
