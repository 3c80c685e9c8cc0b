/*
 * Groups the three interfaces of the person-details screen: the presenter asks the model for a
 * request, runs it, and hands the parsed fields to the view as a string map.
 */
package com.bellarex.gongan.view.person;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class PersonContract {
    public interface Presenter extends IBasePresenter {
        void loadDetails(Context context,Map<String,String> params);

    }

    public interface View extends IBaseView {
        void onSuccess(Map<String,String> result);

    }

    public interface Model extends IBaseMode {
        RequestCall details(Context context,Map<String,String> params);

    }
}
