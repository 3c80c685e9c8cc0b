package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * Stands in for okhttputils' request builder base (com.zhy.http.okhttp), which no registry here
 * serves. The setters return the concrete builder type so calls can be chained.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /** A request builder with the url, tag and headers set. */
    protected Request.Builder newRequest(String fullUrl) {
        Request.Builder builder = new Request.Builder().url(fullUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
