/*
 * Drives one login call: loadDetails shows loading, executes the request from LoginModel and turns
 * its outcome into view callbacks. destroy detaches the view and cancels pending requests tagged
 * with the constructor's Context.
 */
package com.bellarex.gongan.view.login;

import android.content.Context;

import com.bellarex.gongan.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter{
    //View
    public LoginContract.View view;
    //Model
    public LoginContract.Model model;
    private Context context;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.view = view;
        this.context = context;
        model = new LoginModel();
    }

    @Override
    public void loadDetails(final Context context, Map<String, String> map) {
        view.showsLoading();
        // The Context passed here becomes the request tag, while destroy cancels by the
        // constructor's Context; the two match when callers pass the same object, as LoginActivity
        // does.
        model.details(context, map).execute(new StringCallback() {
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
                try {
                    //判断是否获取成功
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string when a key is missing, so the equals check
                    // never meets null.
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // getJSONObject throws JSONException when data is missing or is not an object,
                    // and that lands in the catch below rather than in the else branch.
                    if (code.equals("200") && AppUtils.isNotEmpty(jsonObject.getJSONObject("data"))) {
                        //数据处理

                        view.onSuccess(jsonObject.getString("data"));
                        view.successLoading();
                    } else {
                        // A non-200 code and an empty data object both report the server's code
                        // and message, then call failLoading with the same message.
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
     * 取消数据请求
     */
    public void destroy() {
        view = null;
        if (model != null) {
            model.cancleTasks(context);
            model = null;
        }
    }
}
