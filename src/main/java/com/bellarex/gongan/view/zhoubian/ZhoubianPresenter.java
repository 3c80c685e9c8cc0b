/*
 * Sends the nearby-guard request through ZhoubianModel and turns the JSON reply into a list of
 * PeopleChoiceEntity for the view. A transport failure, a code other than "200" and a parse
 * failure each reach failLoading with a message of their own. On success the urlHead value is
 * stored in IdUtils before the list is delivered.
 */
package com.bellarex.gongan.view.zhoubian;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.view.peoplechoice.PeopleChoiceEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearby guards (getNearbyPerson). Every request ends in view.onSuccess or view.failLoading.
 */
public class ZhoubianPresenter implements ZhoubianContract.Presenter {

    ZhoubianContract.View view;
    ZhoubianModel model;

    public Context context;//上下文

    public ZhoubianPresenter(ZhoubianContract.View view, Context context) {
        this.view = view;
        this.context = context;
        model = new ZhoubianModel();
    }

    @Override
    public void getPerson(Context context, Map<String, String> map) {
        model.getPerson(context, map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.failLoading("数据加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if ("200".equals(code)) {//请求数据成功
                        // getJSONObject throws when data is absent or not an object, which lands
                        // in the catch below as a parse failure.
                        JSONObject data = json.getJSONObject("data");
                        IdUtils.CHOICE_HEAD_URL = data.optString("urlHead");
                        JSONArray personList = data.optJSONArray("personList");
                        // Starting from an empty list means onSuccess gets an empty list rather
                        // than null when personList is missing.
                        List<PeopleChoiceEntity> list = new ArrayList<>();
                        if (personList != null) {
                            // The org.json array is turned back into text and parsed again by
                            // fastjson, which fills PeopleChoiceEntity fields by matching key
                            // names.
                            list = com.alibaba.fastjson.JSONObject.parseObject(personList.toString(), new TypeReference<List<PeopleChoiceEntity>>() {
                            });
                        }
                        view.onSuccess(list);
                    } else {
                        view.failLoading(msg);
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    view.failLoading("数据解析失败");
                }
            }
        });
    }
}
