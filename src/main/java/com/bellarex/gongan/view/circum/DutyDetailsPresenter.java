/*
 * Runs the model's request and turns the JSON reply into view callbacks. Transport errors and
 * non-"200" codes become failLoading calls. For a "200" reply, the entity, personList and urlHead
 * strings are parsed and passed to onSuccess. org.json reads the outer envelope, while fastjson
 * maps the inner strings to the entity classes.
 */
package com.bellarex.gongan.view.circum;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DutyDetailsPresenter implements DutyDetailsContract.Presenter{
    public Context context;
    DutyDetailsContract.View view;
    DutyDetailsModel model;
    public DutyDetailsPresenter(DutyDetailsContract.View view,Context context){
        this.view=view;
        this.context=context;
        this.model=new DutyDetailsModel();
    }
    @Override
    public void getList(Context context, Map<String, String> params) {
        model.getList(context,params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                view.failLoading("数据加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // getString throws JSONException when "msg" is missing, even on a success
                    // reply, and that case is reported as a parse failure.
                    String msg = jsonObject.getString("msg");
                    // The code is compared as text, so a numeric 200 also matches, because
                    // getString converts it to "200".
                    if ("200".equals(jsonObject.getString("code"))){//请求数据成功
                        String entity = data.getString("entity");
                        String personList = data.getString("personList");
                        String urlHead = data.getString("urlHead");

                        List<PerpheralPersonEntity> list = new ArrayList<>();
                        PeripheralDetails details = new PeripheralDetails();
                        // only parse payloads long enough to hold actual content; otherwise keep the empty defaults
                        if (personList!=null && personList.length()>5){
                            // With the length test, "[]" (2 characters) or "null" (4 characters)
                            // leaves the empty list, while any array holding an object is longer
                            // than five characters.
                            list = com.alibaba.fastjson.JSONObject.parseObject(personList,new TypeReference<List<PerpheralPersonEntity>>(){});
                        }
                        // Likewise, "{}" (2 characters) keeps the new blank PeripheralDetails
                        // instead of parsing it.
                        if (entity!=null && entity.length()>2){
                            details = com.alibaba.fastjson.JSONObject.parseObject(entity,PeripheralDetails.class);
                        }
                        // urlHead is passed on as read, even when the list is empty.
                        view.onSuccess(list,urlHead,details);
                    }else {
                        view.failLoading(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only org.json's JSONException is caught here, and it is reported to the view
                    // as a parse failure.
                    view.failLoading("数据解析失败");
                }
            }
        });
    }
}
