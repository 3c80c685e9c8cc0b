package com.bellarex.gongan.view.circum;

import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class DutyDetailsModel implements DutyDetailsContract.Model {
    @Override
    public RequestCall getList(Context context, Map<String, String> params) {
        String url = "http://203.0.113.2/pl/rest/peripheralServicesController/getPeripheralDetails";
        L.syparams(url,params);
        return OkHttpUtils.post().url(url).tag(context).params(params).build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
