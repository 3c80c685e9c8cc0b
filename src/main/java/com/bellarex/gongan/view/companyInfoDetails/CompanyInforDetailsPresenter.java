/*
 * Runs the company details request for a view and turns the JSON reply into view calls: first
 * showsLoading, then either onSuccess followed by successLoading, or failLoading with a message. A
 * reply succeeds only when code is "200" and its data object passes AppUtils.isNotEmpty. In that
 * case entity and codeStr from data are passed on as raw strings. destroy drops the view and
 * cancels requests tagged with the context given to the constructor.
 */
package com.bellarex.gongan.view.companyInfoDetails;

import android.content.Context;

import com.bellarex.gongan.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInforDetailsPresenter implements CompanyInforDetailsContract.Presenter{
    public CompanyInforDetailsContract.Model model;
    public CompanyInforDetailsContract.View view;
    private Context context;

    public CompanyInforDetailsPresenter(Context context, CompanyInforDetailsContract.View view) {
        this.view = view;
        this.context=context;
        this.model = new CompanyInforDetailsModel();
    }

    @Override
    public void loadDetails(Context context, Map<String, String> map) {
        view.showsLoading();
        model.details(context, map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                view.failLoading("数据加载失败");
            }

            @Override
            public void onResponse(String jsonStr, int id) {
                System.out.println("结果======"+jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    // The code check runs first, so data is read only on a 200 reply. Any other
                    // reply shows the server's msg, which optString turns into an empty message
                    // when msg is absent.
                    if (code.equals("200")&&AppUtils.isNotEmpty(json.getJSONObject("data"))){
                        JSONObject object=json.getJSONObject("data");
                        // getString throws if entity or codeStr is missing, which sends the reply
                        // to the parse-failure branch instead of onSuccess.
                        String entity = object.getString("entity");
                        String codeStr = object.getString("codeStr");
                        view.onSuccess(entity,codeStr);
                        view.successLoading();
                    }else {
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
        view=null;
        // The null check makes a second destroy call a no-op for the model.
        if (model!=null){
            model.cancleTasks(context);
            model=null;
        }
    }
}
