/*
 * Builds the POST request for a person's details, tagged with the caller's context, and cancels
 * requests by that same tag.
 */
package com.bellarex.gongan.view.person;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class PersonModel implements PersonContract.Model {
    @Override
    public RequestCall details(Context context,Map<String,String> params) {
        L.syparams(AppUtils.BASE_URL + "/pl/rest/personController/getPerson",params);
        return OkHttpUtils.post()
                .url(AppUtils.BASE_URL + "/pl/rest/personController/getPerson")
                .tag(context)
                .params(params)
                .build();
    }

    @Override
    public void cancleTasks(Context context) {
        // Cancels every pending request tagged with this context, including any that details built
        // with it.
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
