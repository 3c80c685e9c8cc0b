/*
 * Runs the company list request from CompanyModel and turns the JSON reply into rows for the view.
 * A code of "200" yields one string map per entry of data.companyList plus data.nums, passed to
 * onSuccess and then successLoading. Any other code goes to codeMessage and failLoading with the
 * server message, and a network error or malformed reply goes to failLoading alone. destroy
 * detaches the view and cancels requests tagged with the context given to the constructor.
 */
package com.bellarex.gongan.view.company;

import android.content.Context;

import com.bellarex.gongan.util.PackagesUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyPresenter implements CompanyContract.Presenter {

    public CompanyContract.Model model;
    public CompanyContract.View view;
    private Context context;

    /**
     * The model is created here, so each presenter owns its own CompanyModel until destroy drops
     * it.
     */
    public CompanyPresenter(Context context, CompanyContract.View view){
        this.view = view;
        this.context=context;
        this.model = new CompanyModel();
    }

    @Override
    public void loadComList(Context context,Map<String, String> map) {
        view.showsLoading();
        // execute runs asynchronously, so these callbacks run after loadComList has returned.
        model.companyList(context,map).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                System.out.println("数据加载失败");
                if (view != null) {
                    view.failLoading("数据加载失败");
                }


            }

            @Override
            public void onResponse(String response, int id) {

                System.out.println("结果======"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String msg = json.optString("msg");

                    if (code.equals("200")) {
                        // data and nums must be present, or getJSONObject or getString throws and
                        // the reply counts as a parse failure; companyList may be missing.
                        JSONObject data=json.getJSONObject("data");
                        JSONArray result=data.optJSONArray("companyList");
                        String nums=data.getString("nums");

                        List<Map<String, String>> list=new ArrayList<>();
                        if (result!=null){
                            int len = result.length();
                            for (int i = 0; i < len; i++) {

                                //集合需要放在循环里，不然每次只能添加最后一个数据
                                Map<String,String > map=new HashMap<String, String>();
                                JSONObject company = result.optJSONObject(i);

                               // id and companyClass are only trimmed, while the other fields also
                               // pass through PackagesUtils.textOrEmpty.
                               map.put("id",company.optString("id").trim());
                               map.put("companyName", PackagesUtils.textOrEmpty(company.optString("companyName").trim()));
                               map.put("legalPersonContact",PackagesUtils.textOrEmpty(company.optString("legalPersonContact").trim()));
                               map.put("companyAddress",PackagesUtils.textOrEmpty(company.optString("companyAddress").trim()));
                               map.put("orgId",PackagesUtils.textOrEmpty(company.optString("orgId").trim()));
                               map.put("companyClass",company.optString("companyClass").trim());
                               list.add(map);
                            }
                            view.onSuccess(list,PackagesUtils.countOrZero(nums));
                            view.successLoading();
                        }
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
     * The activity passes itself as both the constructor context and the request tag, so
     * cancelling by the stored context reaches the requests loadComList started.
     */
    public void destroy() {
        this.view = null;
        if (model != null) {
            model.cancleTasks(this.context);
            this.model = null;
        }
    }
}
