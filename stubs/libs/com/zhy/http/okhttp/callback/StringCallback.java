package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stands in for okhttputils' StringCallback (com.zhy.http.okhttp), which no registry here serves.
 * Both methods are called on the main thread; id is always 0.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
