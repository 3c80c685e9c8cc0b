/*
 * Groups the three roles of the duty list screen. The view receives a parsed list or failure
 * callbacks, the presenter takes request parameters from the view, and the model builds the
 * network call that the presenter then runs.
 */
package com.bellarex.gongan.view.diaodulist;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class DutyContract {

    public interface View extends IBaseView {
        void onSuccess(List<PeripheralEntity>list);
    }

    public interface Presenter extends IBasePresenter {
        void getList(Context context, Map<String, String> map);
    }

    public interface Model extends IBaseMode {
       RequestCall getList(Context context, Map<String, String> map);
    }
}
