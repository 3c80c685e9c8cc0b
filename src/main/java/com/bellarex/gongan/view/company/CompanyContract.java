/*
 * Declares the three roles of the company list: the Model builds the list request, the Presenter
 * runs it with a parameter map, and the View gets the parsed rows together with the total count.
 */
package com.bellarex.gongan.view.company;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class CompanyContract {

    //view中有展示数据的方法
    public interface View extends IBaseView {

        void onSuccess(List<Map<String,String>> list,String nums);

    }
    //接口中定义model具体的方法
    public interface Model extends IBaseMode {
        RequestCall companyList(Context context, Map<String, String> map);

    }
    //方法接口中定义P层实现 M请求数据，V展示数据
    public interface Presenter extends IBasePresenter {

        void loadComList(Context context,Map<String, String> map);

    }


}
