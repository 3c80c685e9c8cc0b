package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stands in for the okhttputils library (com.zhy.http.okhttp), which no registry here serves.
 * Own code written from the app's callers; it sends the requests with real OkHttp 3.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Calls sent and not yet delivered, so that cancelTag also stops answers already on their way.
    private final List<Call> pending = new ArrayList<>();

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(new OkHttpClient());
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Sends the call in the background and hands the answer to the callback on the main thread.
     * A non-2xx answer goes to onError. A cancelled call delivers nothing.
     */
    public void execute(final Call call, final StringCallback callback) {
        synchronized (pending) {
            pending.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed, response code is: " + response.code()), callback);
                        return;
                    }
                    final String body = response.body().string();
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (final IOException e) {
                    deliverError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final StringCallback callback) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    private void deliver(final Call call, final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(call);
                }
                if (!call.isCanceled()) {
                    action.run();
                }
            }
        });
    }

    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Call call : pending) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
