/*
 * Builds the login POST request with the map as form parameters, without sending it. Each request
 * is tagged with the given Context, so cancleTasks on that same Context cancels every request
 * still pending under it.
 */
package com.bellarex.gongan.view.login;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class LoginModel implements LoginContract.Model {
    @Override
    public RequestCall details(Context context, Map<String, String> map) {
        String url = AppUtils.BASE_URL + "/pl/rest/appLogin";
        L.syparams(url,map);
        return OkHttpUtils.post().url(url)
                .tag(context)
                .params(map)
                .build();
    }
    @Override
    public void cancleTasks(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
