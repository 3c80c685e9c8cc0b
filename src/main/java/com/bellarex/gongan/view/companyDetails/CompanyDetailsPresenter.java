/*
 * Loads company details for the view. companyDetailLoad shows a loading state, builds the request
 * through the model and executes it asynchronously. It then decodes the response envelope and
 * reports success, a server code or a failure back to the view. destroy() clears the view and the
 * model and cancels requests tagged with the constructor's Context.
 */
package com.bellarex.gongan.view.companyDetails;

import android.content.Context;

import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataConfessUnitInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyInfoEntity;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailsPresenter implements CompanyDetailsContract.Presenter {
    public CompanyDetailsContract.View view;
    public CompanyDetailsContract.Model model;
    private Context context;

    public CompanyDetailsPresenter(Context _context, CompanyDetailsContract.View _view) {
        view = _view;
        context = _context;
        model = new CompanyDetailsModel();
    }

    @Override
    public void companyDetailLoad(Context context, Map<String, String> params) {
        view.showsLoading();
        RequestCall requestCall = model.companyDetails(context,params);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("数据加载失败");
                // destroy() may have nulled view before this callback arrives, hence the check.
                if (view != null) {
                    view.failLoading("数据加载失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结果======" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string for a missing key. A response without code
                    // therefore reaches the else branch with code "" and msg "" instead of
                    // throwing.
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if (code.equals("200")) {
                        // In this branch, getJSONObject and getString throw JSONException on any
                        // missing key, which leads to the parse-failure message below.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String type = data.getString("companyClass");
                        String company = data.getString("company");
                        String serviceCompany = data.getString("serviceCompany");
                        DataCompanyInfoEntity dataCompanyInfoEntity = com.alibaba.fastjson.JSONObject.parseObject(company, DataCompanyInfoEntity.class);
                        // companyClass "2" carries a DataConfessUnitInfoEntity, every other class a DataServiceCompanyInfoEntity
                        if ("2".equals(type)){
                            DataConfessUnitInfoEntity dataConfessUnitInfoEntity = com.alibaba.fastjson.JSONObject.parseObject(serviceCompany, DataConfessUnitInfoEntity.class);
                            view.onSuccessZZDetail(dataCompanyInfoEntity,dataConfessUnitInfoEntity,"0");
                        }else {
                            DataServiceCompanyInfoEntity dataServiceCompanyInfoEntity = com.alibaba.fastjson.JSONObject.parseObject(serviceCompany, DataServiceCompanyInfoEntity.class);
                            view.onSuccessDetail(dataCompanyInfoEntity,dataServiceCompanyInfoEntity,"0");
                        }
                        // Loading ends only after an entity has reached the view; for example, a
                        // companyClass of "2" goes through onSuccessZZDetail and then this call.
                        view.successLoading();
                    } else {
                        // For any code other than "200", the view gets the code and the message,
                        // then the message again as failure text.
                        view.codeMessage(code, msg);
                        view.failLoading(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("=================json解析出错");
                    view.failLoading("数据解析失败");
                }
            }});
    }

    public void destroy() {
        view = null;
        if (model != null) {
            // Cancellation uses the constructor's Context, so it reaches only requests that were
            // tagged with that same object in companyDetailLoad.
            model.cancleTasks(context);
            model = null;
        }
    }
}
