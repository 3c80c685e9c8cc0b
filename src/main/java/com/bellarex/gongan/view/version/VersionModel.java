/*
 * Builds a GET request to the personAppUpdate endpoint carrying the current time, user id and
 * installed version. The request is tagged with the calling Context, so cancelTasks can drop
 * pending requests for that Context.
 */
package com.bellarex.gongan.view.version;

import com.bellarex.gongan.util.AppUtils;
import android.content.Context;

import com.bellarex.gongan.util.DateUtil;
import com.bellarex.gongan.util.L;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

public class VersionModel implements VersionContract.Model {

    @Override
    public RequestCall getVersion(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("check_app_time", DateUtil.getCurrentTime());
        map.put("personId", SPUtil.getUserId(context));
        map.put("version", Utils.getVersionNo(context));
        Map<String, String> header = new HashMap<String, String>();
        L.syparams(AppUtils.BASE_URL + "/pl/rest/appLogin/personAppUpdate", map);
        return OkHttpUtils.get().url(AppUtils.BASE_URL + "/pl/rest/appLogin/personAppUpdate").tag(context).params(map).headers(header).build();
    }

    @Override
    public void cancleTasks(Context context) {
        // Cancels by the Context used as the tag in getVersion, so both calls must receive the
        // same Context object for cancellation to reach the request.
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
