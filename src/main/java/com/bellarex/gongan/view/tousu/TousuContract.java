/*
 * Groups the three interfaces of the complaint screens. The presenter takes a context and a
 * parameter map for list, update and area requests, the model builds each request as a
 * RequestCall, and the view receives the results through onList, onUpdate and onArea.
 */
package com.bellarex.gongan.view.tousu;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class TousuContract {

    public interface View extends IBaseView {
        void onList(List<Map<String, String>> data);

        void onUpdate(String data);

        void onArea(List<Map<String, String>> data);
    }

    /**
     * Each method only builds a call; running it is left to the caller.
     */
    public interface Model extends IBaseMode {
        RequestCall getList(Context context, Map<String, String> map);

        RequestCall update(Context context, Map<String, String> map);//更新投诉状态

        RequestCall getArea(Context context, Map<String, String> map);
    }

    public interface Presenter extends IBasePresenter {
        void getListBack(Context context, Map<String, String> map);

        void updateBack(Context context, Map<String, String> map);

        void getAreaBack(Context context, Map<String, String> map);
    }
}
