package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * Stands in for okhttputils' GetBuilder (com.zhy.http.okhttp), which no registry here serves.
 * The params go in the query string; a null value is sent as the text "null".
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uri.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new RequestCall(newRequest(uri.build().toString()).get().build());
    }
}
