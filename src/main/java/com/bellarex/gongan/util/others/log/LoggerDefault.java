/*
 * Each method forwards its tag and message unchanged to the android.util.Log call of the same
 * priority and returns that call's result.
 */
package com.bellarex.gongan.util.others.log;

import android.util.Log;

/**
 * The default Logger: writes to android.util.Log.
 */
public class LoggerDefault implements Logger {

    @Override
    public int v(String tag, String msg) {
        // Log returns the number of bytes written, which is passed back as the Logger result.
        return Log.v(tag, msg);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    /**
     * The overloads with a Throwable let Log append the throwable's stack trace to the message.
     */
    @Override
    public int v(String tag, String msg, Throwable t) {
        return Log.v(tag, msg, t);
    }

    @Override
    public int d(String tag, String msg, Throwable t) {
        return Log.d(tag, msg, t);
    }

    @Override
    public int i(String tag, String msg, Throwable t) {
        return Log.i(tag, msg, t);
    }

    @Override
    public int w(String tag, String msg, Throwable t) {
        return Log.w(tag, msg, t);
    }

    @Override
    public int e(String tag, String msg, Throwable t) {
        return Log.e(tag, msg, t);
    }
}
