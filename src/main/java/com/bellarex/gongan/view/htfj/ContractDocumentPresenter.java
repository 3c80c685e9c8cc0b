/*
 * Runs the contract-document request and turns its JSON reply into view callbacks. loadDetails
 * shows the loading state and executes the model's call. On a "200" reply with a data object, it
 * parses the document field into a list of string maps and calls onSuccess, then successLoading.
 * Other codes go to codeMessage and failLoading. destroy clears the view and cancels requests
 * tagged with the constructor's context.
 */
package com.bellarex.gongan.view.htfj;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.CommUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractDocumentPresenter implements ContractDocumentContract.Presenter {

    public ContractDocumentContract.View view;
    public ContractDocumentContract.Model model;

    private Context context;

    /**
     * destroy cancels by this stored context, so it drops only requests that loadDetails tagged
     * with the same context.
     */
    public ContractDocumentPresenter(Context context, ContractDocumentContract.View view) {
        this.view = view;
        this.context = context;
        model = new ContractDocumentModel();
    }

    @Override
    public void loadDetails(Context context, Map<String, String> params) {
        this.view.showsLoading();
        model.details(context, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                // The check skips reporting when destroy has already cleared the view.
                if (view != null) {
                    view.failLoading("数据加载失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    // getJSONObject throws when data is absent or is not an object, and that lands
                    // in the catch below as a parse failure.
                    if (code.equals("200") && AppUtils.isNotEmpty(json.getJSONObject("data"))) {
                        List<Map<String, String>> mapList = new ArrayList<>();
                        JSONObject dataObject = json.getJSONObject("data");
                        String document = dataObject.getString("document");
                        String urlHead = dataObject.getString("urlHead");
                        // An empty document string leaves mapList empty, so onSuccess still runs
                        // with no entries; for example, document "[{\"name\":\"a\"}]" yields one
                        // map with the key name.
                        if (CommUtils.isNotEmpty(document)) {
                            mapList = com.alibaba.fastjson.JSONObject.parseObject(document, new TypeReference<List<Map<String, String>>>() {
                            });
                        }
                        view.onSuccess(mapList, urlHead);
                        view.successLoading();
                    } else {
                        view.codeMessage(code, msg);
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


    public void destroy() {
        view = null;
        if (model != null) {
            model.cancleTasks(context);
            model = null;
        }
    }
}
