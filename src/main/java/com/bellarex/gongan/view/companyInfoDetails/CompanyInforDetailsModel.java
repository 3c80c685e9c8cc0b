package com.bellarex.gongan.view.companyInfoDetails;

import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class CompanyInforDetailsModel implements CompanyInforDetailsContract.Model {
    @Override
    public RequestCall details(Context context, Map<String, String> map) {
        L.syparams("http://203.0.113.2/pl/rest/companyController/companyInforDetails", map);
        return OkHttpUtils.post().url("http://203.0.113.2/pl/rest/companyController/companyInforDetails").tag(context).params(map).build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
