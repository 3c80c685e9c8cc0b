/*
 * Builds the form POST that fetches contract documents, and cancels pending requests by context
 * tag; the presenter executes the returned call.
 */
package com.bellarex.gongan.view.htfj;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class ContractDocumentModel implements ContractDocumentContract.Model {


    @Override
    public RequestCall details(Context context, Map<String, String> params) {
        L.syparams(AppUtils.BASE_URL + "/pl/rest/companyController/contractDocument", params);
        // Tagging the request with the context lets cancleTasks drop it when called with that same
        // context.
        return OkHttpUtils.post().url(AppUtils.BASE_URL + "/pl/rest/companyController/contractDocument").tag(context)
                .params(params)
                .build();
    }

    @Override
    public void cancleTasks(Context requestTag) {
        OkHttpUtils.getInstance().cancelTag(requestTag);
    }
}
