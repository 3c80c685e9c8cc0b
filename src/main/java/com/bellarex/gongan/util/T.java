package com.bellarex.gongan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {

    /**
     * Shows a short toast; a null message is shown as empty text.
     */
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT).show();
    }
}
