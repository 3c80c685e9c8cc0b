package com.bellarex.gongan.util;

/**
 * Turns texts from the server into display texts.
 */
public class PackagesUtils {

    /**
     * A count: null, "" or "null" becomes "0"; anything else is returned unchanged.
     */
    public static String countOrZero(String text) {
        if (text == null || "".equals(text) || "null".equals(text)) {
            return "0";
        }
        return text;
    }

    /**
     * A plain text: null or "null" (a JSON null read with optString) becomes ""; anything else is
     * returned unchanged.
     */
    public static String textOrEmpty(String text) {
        if (text == null || "null".equals(text)) {
            return "";
        }
        return text;
    }
}
