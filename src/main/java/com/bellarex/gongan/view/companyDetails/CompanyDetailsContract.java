/*
 * Groups the three interfaces for the company-details screen: the Model builds the request, the
 * Presenter runs it through companyDetailLoad, and the View receives the results.
 */
package com.bellarex.gongan.view.companyDetails;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataConfessUnitInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyInfoEntity;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class CompanyDetailsContract {
    public interface Model extends IBaseMode {
        /**
         * Returns a request that is built but not yet executed; the caller runs it.
         */
        public RequestCall companyDetails(Context context, Map<String, String> params);
    }

    public interface View extends IBaseView {
        /**
         * The presenter calls one of these two success callbacks, choosing by the response's
         * companyClass.
         */
        public void onSuccessDetail(DataCompanyInfoEntity dataCompanyInfoEntity, DataServiceCompanyInfoEntity dataServiceCompanyInfoEntity, String label);
        public void onSuccessZZDetail(DataCompanyInfoEntity dataCompanyInfoEntity, DataConfessUnitInfoEntity dataConfessUnitInfoEntity, String label);
    }

    public interface Presenter extends IBasePresenter {
        void companyDetailLoad(Context context, Map<String, String> params);
    }
}
