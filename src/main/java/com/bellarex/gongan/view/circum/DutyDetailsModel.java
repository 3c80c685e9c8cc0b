/*
 * Builds the POST request for the details endpoint from the given parameters and tags it with the
 * context, so that cancleTasks can cancel every request that context started.
 */
package com.bellarex.gongan.view.circum;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class DutyDetailsModel implements DutyDetailsContract.Model {
    @Override
    public RequestCall getList(Context context, Map<String, String> params) {
        String url = AppUtils.BASE_URL + "/pl/rest/peripheralServicesController/getPeripheralDetails";
        L.syparams(url,params);
        // The context tag is what cancelTag matches, so requests built under a different tag are
        // unaffected by cancleTasks.
        return OkHttpUtils.post().url(url).tag(context).params(params).build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
