/*
 * Builds, but does not send, a POST to the getNearbyPerson endpoint with the map as form
 * parameters, tagged with the context so that cancleTasks cancels every request started under that
 * same context.
 */
package com.bellarex.gongan.view.zhoubian;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class ZhoubianModel implements ZhoubianContract.Model {
    @Override
    public RequestCall getPerson(Context context, Map<String, String> map) {
        // BASE_URL is read on each call, so a change to it takes effect from the next request.
        String url = AppUtils.BASE_URL + "/pl/rest/peripheralServicesController/getNearbyPerson";
        L.syparams(url, map);
        return OkHttpUtils
                .post()
                .url(url)
                .tag(context)
                .params(map)
                .build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
