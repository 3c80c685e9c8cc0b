/*
 * Builds GET requests for the complaint list, the status update and the area lookup, each sent to
 * BASE_URL plus a fixed path with the given map as query parameters. Every request is tagged with
 * the caller's context so cancleTasks can cancel all of them for that context. The calls are
 * returned unstarted.
 */
package com.bellarex.gongan.view.tousu;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

public class TousuModel implements TousuContract.Model {
    @Override
    public RequestCall update(Context context, Map<String, String> map) {
        // No headers are added; the empty map is passed as is.
        Map<String, String> headers = new HashMap<>();
        String url = AppUtils.BASE_URL + "/pl/rest/tousuController/updateTousuStatus";
        L.syparams(url, map);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url)
                .tag(context);
        // The map becomes query parameters, so update sends its status fields in the URL rather
        // than in a body.
        return getBuilder.params(map)
                .headers(headers)
                .build();
    }

    @Override
    public RequestCall getArea(Context context, Map<String, String> map) {
        Map<String, String> headers = new HashMap<>();
        String url = AppUtils.BASE_URL + "/pl/rest/tousuController/getArea";
        L.syparams(url, map);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url)
                .tag(context);
        return getBuilder.params(map)
                .headers(headers)
                .build();
    }

    @Override
    public RequestCall getList(Context context, Map<String, String> map) {
        Map<String, String> headers = new HashMap<>();
        String url = AppUtils.BASE_URL + "/pl/rest/tousuController/getList";
        L.syparams(url, map);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url)
                .tag(context);
        return getBuilder.params(map)
                .headers(headers)
                .build();
    }

    @Override
    public void cancleTasks(Context context) {
        // Cancels queued and running requests whose tag equals this context, including ones built
        // by any of the three methods.
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
