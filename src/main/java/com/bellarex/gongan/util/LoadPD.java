package com.bellarex.gongan.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal progress dialog for the whole app.
 */
public class LoadPD {

    private static ProgressDialog dialog;

    /**
     * Shows a non-cancelable progress dialog with the message, closing any earlier one first.
     */
    public static void show(Context context, String message) {
        close();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the dialog; does nothing when none is showing.
     */
    public static void close() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's screen is already gone.
            }
            dialog = null;
        }
    }
}
