/*
 * Runs three server calls for the complaint screens, and each follows the same steps: show
 * loading, run the RequestCall the model builds from the caller's map, parse the reply with
 * org.json, then report to the view. A code of "200" counts as success. For the area and list
 * calls, a JSON array string is then parsed by fastjson into a list of string maps. Any other code
 * goes to codeMessage and failLoading, and an org.json parse error reports a generic failure.
 * destroy detaches the view and asks the model to cancel its work for the stored Context.
 */
package com.bellarex.gongan.view.tousu;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.util.CommUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TousuPresenter  implements TousuContract.Presenter{

    public TousuContract.Model model;
    public TousuContract.View view;
    private String imgUrl;
    private Context context;

    /**
     * Only destroy uses the Context kept here, to cancel model tasks. Each request method uses the
     * Context passed to it instead.
     */
    public TousuPresenter(Context context, TousuContract.View view) {
        this.view = view;
        this.context = context;
        model = new TousuModel();
    }

    @Override
    public void updateBack(Context  context, Map<String, String> map) {
        // Every path in the callbacks below ends in successLoading or failLoading, which closes
        // the loading state opened here.
        view.showsLoading();
        model.update(context, map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // destroy sets the view to null, so an error that arrives after it is dropped.
                if (view != null) {
                    view.failLoading("数据加载失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // optString never returns null, so a reply without a code key takes the else
                    // branch instead of throwing.
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if (code.equals("200")) {
                        view.onUpdate(msg);
                        view.successLoading();
                    } else {
                        view.codeMessage(code, msg);
                        view.failLoading(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.failLoading("数据解析失败");
                }
            }
        });
    }

    @Override
    public void getAreaBack(Context  context, Map<String, String> map) {
        view.showsLoading();
        model.getArea(context, map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                        // getString throws JSONException when data is absent, which lands in the
                        // catch below and reports a parse failure.
                        String data = json.getString("data");
                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        // A string of five characters or fewer, such as "[]", skips fastjson and
                        // leaves the empty list, so onArea still receives a non-null list.
                        if (CommUtils.isNotEmpty(data) && data.length() > 5) {
                            dataList = com.alibaba.fastjson.JSONObject.parseObject(data, new TypeReference<List<Map<String, String>>>() {});
                        }
                        view.onArea(dataList);
                        view.successLoading();
                    } else {
                        view.codeMessage(code, msg);
                        view.failLoading(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.failLoading("数据解析失败");
                }
            }
        });
    }

    @Override
    public void getListBack(Context  context, Map<String, String> map) {
        view.showsLoading();
        model.getList(context, map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                        // Here data must be an object holding an entity string; a missing data or
                        // entity throws into the catch block.
                        JSONObject data = json.getJSONObject("data");
                        String entity = data.getString("entity");
                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        // Uses the same five-character threshold as the area call, so a short
                        // entity yields an empty list for onList.
                        if (CommUtils.isNotEmpty(entity) && entity.length() > 5) {
                            dataList = com.alibaba.fastjson.JSONObject.parseObject(entity, new TypeReference<List<Map<String, String>>>() {});
                        }
                        view.onList(dataList);
                        view.successLoading();
                    } else {
                        view.codeMessage(code, msg);
                        view.failLoading(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.failLoading("数据解析失败");
                }
            }
        });
    }

    /**
     * 销毁model
     */
    public void destroy() {
        // The view is cleared first so that onError's null check drops any late error. model is
        // set to null after cancelling, so a second destroy call does nothing.
        view = null;
        if (model != null) {
            model.cancleTasks(context);
            model = null;
        }
    }

}
