/*
 * Declares the inspection feature's roles: the presenter forwards type lookup, add and update
 * calls to the model, which builds request calls from a form map plus image and video lists, and
 * the view gets one success callback per operation.
 */
package com.bellarex.gongan.view.jiancha;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class InspectContract {
    public interface View extends IBaseView {

        public void onSuccess(String msg);
        public void updateOnSuccess(String msg);


        /**
         * Receives the type list that loadInspectType parses from the reply's data field.
         */
        void onSuccessGetInspectType(List<Map<String, String>> types);
    }

    public interface Model extends IBaseMode {

        public RequestCall getInspectType(Context context, Map<String, String> params);



        public RequestCall addInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList);


        /**
         * removeImg and removeVedio hold entries dropped from an existing inspection; InspectModel
         * merges them into one remove field.
         */
        public RequestCall updateInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList, List<String> removeImg, List<String> removeVedio);

    }

    public interface Presenter extends IBasePresenter {

        public void loadInspectType(Context context, Map<String, String> params);

        public void loadAddInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList);

        public void loadUpdateInspect(Context context, Map<String, String> params, List<LocalMedia> imageList, List<LocalMedia> vedioList, List<String> removeImg, List<String> removeVedio);


    }
}
