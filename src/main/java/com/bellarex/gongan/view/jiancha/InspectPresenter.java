/*
 * Executes the inspection model's requests and maps each JSON reply to view callbacks. Every load
 * method first calls showsLoading, then treats code "200" as success and any other code as
 * codeMessage plus failLoading with the reply's msg. Network errors and org.json parse errors both
 * end in failLoading. Type lookup also parses data into a list of string maps, while add and
 * update pass msg to onSuccess or updateOnSuccess. destroy clears the view and cancels requests
 * tagged with the constructor's context.
 */
package com.bellarex.gongan.view.jiancha;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectPresenter implements InspectContract.Presenter {
    public InspectContract.View view;
    public InspectContract.Model model;

    private Context context;

    /**
     * The model is created here, and destroy sets it to null, so the three load methods must run
     * before destroy.
     */
    public InspectPresenter(Context context, InspectContract.View view) {
        this.view = view;
        this.context = context;
        model = new InspectModel();
    }

    @Override
    public void loadInspectType(Context context, Map<String, String> params) {
        this.view.showsLoading();
        model.getInspectType(context, params).execute(new StringCallback() {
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
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response);
                    // optString gives "" for a missing code or msg, so a reply without a code
                    // falls to the else branch.
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if (code.equals("200")) {
                        // 获取数据成功
                        String data = json.getString("data");
                        list = com.alibaba.fastjson.JSONObject.parseObject(data, new TypeReference<List<Map<String, String>>>() {
                        });
                        view.onSuccessGetInspectType(list);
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

    @Override
    public void loadAddInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList) {
        this.view.showsLoading();
        model.addInspect(context, params, imageList, vedioList).execute(new StringCallback() {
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
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    // On success, the server's msg goes to onSuccess before successLoading; in
                    // BaoAnJianchaSaoMiaoActivity, onSuccess closes the indicator and finishes the
                    // screen.
                    if (code.equals("200")) {
                        view.onSuccess(msg);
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

    @Override
    public void loadUpdateInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList, List<String> removeImg, List<String> removeVedio) {
        this.view.showsLoading();
        // Before this request runs, the model adds isFile, longtimes and remove to params and
        // merges removeVedio into removeImg.
        model.updateInspect(context, params, imageList, vedioList, removeImg, removeVedio).execute(new StringCallback() {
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
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if (code.equals("200")) {
                        // Update success reports through updateOnSuccess instead of onSuccess, so
                        // a view can tell the two operations apart.
                        view.updateOnSuccess(msg);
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


    /**
     * Cancels with the context from the constructor, which matches only requests whose load call
     * received that same context.
     */
    public void destroy() {
        view = null;
        if (model != null) {
            model.cancleTasks(context);
            model = null;
        }
    }
}
