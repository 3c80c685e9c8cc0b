/*
 * A lazily created singleton holds one OkHttpClient and a Handler on the main looper. download
 * builds the request and lets OkHttp run it on its own thread. The body is streamed to disk there,
 * and each progress step, the saved File or the error is handed to the listener by posting to the
 * main looper, so listener code may touch views. Every post goes to the same looper in order, so a
 * download's progress calls arrive before its success call.
 */
package com.bellarex.gongan.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp on a background thread and reports progress, success and failure on
 * the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
    }

    /**
     * synchronized, so concurrent first calls share one instance and therefore one OkHttpClient.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url as saveDir/fileName, creating saveDir if needed.
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL and
            // NullPointerException for null; both reach the listener like network errors instead
            // of the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            failed(listener, e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply is closed unread and reported with its status, e.g. "HTTP 404";
                // no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    failed(listener, new IOException("HTTP " + response.code()));
                    return;
                }
                ResponseBody body = response.body();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length, which turns progress
                    // reporting off below.
                    long total = body.contentLength();
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Whole percent, rounded down: with total 20000, a first read of 8192
                            // bytes gives 819200 / 20000 = 40. Only changed values are posted, so
                            // repeats do not flood the main thread.
                            final int progress = (int) (sum * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                    fos.close();
                    // Cleared after a normal close so the finally block does not close the stream
                    // a second time.
                    fos = null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    failed(listener, e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Closing the response releases its connection on every path through the try,
                    // including after a read or write error.
                    response.close();
                }
            }
        });
    }

    /**
     * Delivers the error on the main looper, the same thread the other callbacks use.
     */
    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * The download finished; file is the saved file.
         */
        void onDownloadSuccess(File file);

        /**
         * progress runs from 0 to 100.
         */
        void onDownloading(int progress);

        /**
         * Called on the main looper for a bad URL, a network error, a non-2xx status or an I/O
         * error while saving.
         */
        void onDownloadFailed(Exception e);
    }
}
