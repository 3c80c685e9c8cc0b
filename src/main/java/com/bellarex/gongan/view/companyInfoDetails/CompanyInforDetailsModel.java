/*
 * Builds a tagged POST request to the company details endpoint without running it, and cancels
 * every request that carries a given context tag.
 */
package com.bellarex.gongan.view.companyInfoDetails;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class CompanyInforDetailsModel implements CompanyInforDetailsContract.Model {
    @Override
    public RequestCall details(Context context, Map<String, String> map) {
        L.syparams(AppUtils.BASE_URL + "/pl/rest/companyController/companyInforDetails", map);
        // The context tag is what lets cancleTasks drop this request later.
        return OkHttpUtils.post().url(AppUtils.BASE_URL + "/pl/rest/companyController/companyInforDetails").tag(context).params(map).build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
