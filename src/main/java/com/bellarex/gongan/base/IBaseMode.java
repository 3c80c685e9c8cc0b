package com.bellarex.gongan.base;

import android.content.Context;

/**
 * The model side of the MVP contracts.
 */
public interface IBaseMode {
    /**
     * Cancels the requests tagged with this context.
     */
    void cancleTasks(Context context);
}
