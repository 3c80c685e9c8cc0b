/*
 * Builds the POST form request for company details and cancels outstanding requests by tag.
 */
package com.bellarex.gongan.view.companyDetails;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class CompanyDetailsModel implements CompanyDetailsContract.Model{

    @Override
    public RequestCall companyDetails(Context context, Map<String, String> params) {
        String url = AppUtils.BASE_URL + "/pl/rest/companyController/companyDetails";
        L.syparams(url,params);
        // Tagging with the Context lets cancleTasks cancel every request that was built with that
        // same Context.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).tag(context);

        // Each map entry becomes a form field. Nothing is sent until the caller executes the call.
        return postFormBuilder.params(params).build();
    }

    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
