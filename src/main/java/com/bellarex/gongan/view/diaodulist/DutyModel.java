/*
 * Builds and cancels the duty list request. getList sends the parameter map as POST params to a
 * fixed path under AppUtils.BASE_URL and tags the call with the given context. cancleTasks cancels
 * every request that carries that tag.
 */
package com.bellarex.gongan.view.diaodulist;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class DutyModel implements DutyContract.Model {
    @Override
    public RequestCall getList(Context context, Map<String, String> map) {
        String url= AppUtils.BASE_URL + "/pl/rest/peripheralServicesController/getPeripheralList";
        L.syparams(url,map);
        // Returns the built call without running it; the presenter executes it.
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
