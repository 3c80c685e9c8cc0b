/*
 * Defines the three roles for loading a contract's document list: the presenter takes a context
 * and form parameters, asks the model for a request, and hands parsed entries plus a URL prefix
 * back to the view.
 */
package com.bellarex.gongan.view.htfj;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class ContractDocumentContract {
    public interface View extends IBaseView {

        public void onSuccess(List<Map<String, String>> listEntities, String urlHead);

    }

    public interface Model extends IBaseMode {

        public RequestCall details(Context context, Map<String, String> params);

    }

    public interface Presenter extends IBasePresenter {

        public void loadDetails(Context context, Map<String, String> params);

    }

}
