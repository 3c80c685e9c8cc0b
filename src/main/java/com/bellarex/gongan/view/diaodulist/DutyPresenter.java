/*
 * Runs the duty list request built by DutyModel and turns the reply into view callbacks. getList
 * executes the call asynchronously, and a network error reports failLoading. A response is read as
 * JSON, and its data.entity string is parsed with fastjson into PeripheralEntity objects that are
 * passed to onSuccess. A reply without those fields ends in failLoading instead.
 */
package com.bellarex.gongan.view.diaodulist;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DutyPresenter implements DutyContract.Presenter {

    DutyContract.View view;
    DutyModel model;

    public  Context context;//上下文

    public DutyPresenter(DutyContract.View view, Context context) {
        this.view = view;
        this.context = context;
        model = new DutyModel();
    }

    @Override
    public void getList(Context context, Map<String, String> map) {
        model.getList(context,map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                view.failLoading("数据加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONObject and getString throw JSONException when data or entity is
                    // missing, which is handled by the catch below.
                    JSONObject data = json.getJSONObject("data");
                    String entity = data.getString("entity");
                    List<PeripheralEntity> list=new ArrayList<>();
                    list.clear();
                    // An entity string of five characters or fewer, such as "[]" or "null", skips
                    // parsing and reports the empty list, so the view still finishes its refresh
                    // or load state.
                    if (entity != null && entity.length() > 5) {
                        list = com.alibaba.fastjson.JSONObject.parseObject(entity, new TypeReference<List<PeripheralEntity>>() {
                        });
                        view.onSuccess(list);
                    }else {
                        view.onSuccess(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are reported the same way as network errors, so the view
                    // stops loading and a failed load-more lowers its page count back.
                    view.failLoading("数据解析失败");
                }
            }
        });
    }
}
