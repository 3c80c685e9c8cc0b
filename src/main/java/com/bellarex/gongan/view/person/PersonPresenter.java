/*
 * Runs one details load: it shows loading on the view, gets the request from PersonModel, executes
 * it, and reports either a map of five strings taken from the reply's data object or a failure
 * message. The view and model fields are shared with destroy. destroy clears the view and cancels
 * requests tagged with the context given to the constructor, so it reaches a running request only
 * if loadDetails was called with that same context.
 */
package com.bellarex.gongan.view.person;

import android.content.Context;

import com.bellarex.gongan.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonPresenter implements PersonContract.Presenter {

    public PersonContract.View view;
    public PersonContract.Model model;
    private Context context;

    public PersonPresenter(Context context,PersonContract.View view) {
        this.view = view;
        this.context = context;
        this.model = new PersonModel();
    }

    @Override
    public void loadDetails(Context context,Map<String,String> params) {
        view.showsLoading();
        model.details(context,params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                if (view != null) {
                    view.failLoading("数据加载失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");

                    // Success needs code "200" and a non-empty data object. getJSONObject throws
                    // when data is missing or is not an object, and that case ends in the catch
                    // below. For example, code "500" with msg "x" goes to codeMessage and then
                    // failLoading("x").
                    if (code.equals("200") && AppUtils.isNotEmpty(jsonObject.getJSONObject("data"))) {
                        Map<String,String> result=new HashMap<>();
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each getString throws if its key is absent, so a data object that lacks
                        // any of the five keys is reported as a parse failure and onSuccess is not
                        // called.
                        String entity = data.getString("entity");
                        String log = data.getString("log");
                        String codeDic = data.getString("codeDic");
                        String certificate = data.getString("certificate");
                        result.put("urlHead",data.getString("urlHead"));
                        result.put("entity",entity);
                        result.put("log",log);
                        result.put("codeDic",codeDic);
                        result.put("certificate",certificate);

                        // onSuccess runs before successLoading, so the view already holds the data
                        // when loading ends.
                        view.onSuccess(result);
                        view.successLoading();

                    } else {
                        view.codeMessage(code,msg);
                        view.failLoading(msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("=================json解析出错");
                    view.failLoading("数据解析失败");

                }
            }
        });
    }

    /**
     * Clearing view stops onError from calling failLoading after destroy. Nulling model after the
     * cancel makes a second destroy skip cancelling.
     */
    public void destroy() {
        view = null;
        if (model != null) {
            model.cancleTasks(context);
            model = null;
        }

    }
}
