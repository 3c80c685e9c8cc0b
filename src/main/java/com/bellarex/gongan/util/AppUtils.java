package com.bellarex.gongan.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Emptiness checks for texts, JSON objects and maps, and the server address.
 */
public class AppUtils {

    /**
     * The one server address setting: every model builds its URL as BASE_URL + "/pl/rest/...".
     * Change it here (or assign it before the first request) to point the app at another server.
     */
    public static String BASE_URL = "http://127.0.0.1:8080";

    /**
     * null, blank text, the text "null", an empty JSONObject and an empty Map count as empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        String text = value.toString().trim();
        return text.length() == 0 || "null".equals(text);
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
