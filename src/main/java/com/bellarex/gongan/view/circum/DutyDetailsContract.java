/*
 * Groups the three MVP roles for the details screen: the model builds the request, the presenter
 * runs it and parses the reply, and the view receives the people, the head URL prefix and the
 * details.
 */
package com.bellarex.gongan.view.circum;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class DutyDetailsContract {
    public interface Model extends IBaseMode{

        /**
         * Returns a built request that has not yet been executed; the presenter executes it.
         */
        RequestCall getList(Context context, Map<String, String> params);
    }

    public interface View extends IBaseView{
        /**
         * Called only for a reply whose code is "200"; other outcomes go to failLoading.
         */
        void onSuccess(List<PerpheralPersonEntity> personList,String urlHead,PeripheralDetails entity);
    }

    public interface Presenter extends IBasePresenter{
        void getList(Context context, Map<String, String> params);
    }
}
