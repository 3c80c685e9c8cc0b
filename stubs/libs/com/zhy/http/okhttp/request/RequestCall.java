package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stands in for okhttputils' RequestCall (com.zhy.http.okhttp), which no registry here serves.
 * One built request; execute sends it asynchronously.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        Call call = utils.getOkHttpClient().newCall(request);
        utils.execute(call, callback);
    }
}
