package com.bellarex.gongan.util;

import com.bellarex.gongan.util.others.log.LogManager;

import java.util.Map;

/**
 * Request logging, written through the app's global logger (LogManager).
 */
public class L {

    private static final String TAG = "gongan";

    /**
     * Logs a request's URL and its parameters (values may be null).
     */
    public static void syparams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        if (params != null) {
            sb.append('?');
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        LogManager.getLogger().d(TAG, sb.toString());
    }
}
