package com.bellarex.gongan.util;

/**
 * Text checks: null and "" are empty.
 */
public class CommUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
