/*
 * Asks the server whether a newer app version exists through VersionModel and routes the reply to
 * the view. Code "200" passes the inner data message to onSuccess, code "9999" hands the update
 * details to onUpdate, and any other code is reported as a failure. destroy detaches the view and
 * cancels requests tagged with the stored Context.
 */
package com.bellarex.gongan.view.version;

import android.content.Context;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionPresenter implements VersionContract.Presenter{

    public VersionContract.Model model;
    public VersionContract.View view;
    private Context context;

    public VersionPresenter(Context context, VersionContract.View view) {
        this.view = view;
        this.context = context;
        model = new VersionModel();
    }

    @Override
    public void getVersionBack(Context  context) {
        view.showsLoading();
        model.getVersion(context).execute(new StringCallback() {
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
                        // The message shown comes from data.msg, not the top-level msg; a missing
                        // data object throws into the catch block.
                        view.onSuccess(json.getJSONObject("data").optString("msg"));
                        view.successLoading();
                    }else if(code.equals("9999")){
                        JSONObject resultJson = json.getJSONObject("data");
                        Map<String, String> map = new HashMap<String, String>();
                        // Each update field is trimmed, and optString supplies a value for an
                        // absent field, so all four keys are always present in the map.
                        map.put("update_content", resultJson.optString("update_content").trim());
                        map.put("force", resultJson.optString("force").trim());
                        map.put("version", resultJson.optString("version").trim());
                        map.put("url_addr", resultJson.optString("url_addr").trim());
                        view.onUpdate(code, map);
                        // This branch calls neither successLoading nor failLoading.
                        view.codeMessage(code, msg);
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
