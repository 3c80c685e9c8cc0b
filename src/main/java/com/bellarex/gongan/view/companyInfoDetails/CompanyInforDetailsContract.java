/*
 * Declares the view, presenter and model contracts for the company details request: the presenter
 * runs the model's request and reports the results back through the view.
 */
package com.bellarex.gongan.view.companyInfoDetails;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class CompanyInforDetailsContract {
    public interface View extends IBaseView {

        /**
         * Receives the entity and codeStr strings taken from the data object of the reply.
         */
        void onSuccess(String entity, String codeStr);
    }

    public interface Presenter extends IBasePresenter {
        void loadDetails(Context context, Map<String, String> map);
    }

    public interface Model extends IBaseMode {
        RequestCall details(Context context, Map<String, String> map);
    }
}
