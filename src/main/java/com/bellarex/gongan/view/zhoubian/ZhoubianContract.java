/*
 * Groups the three roles of the nearby-guard lookup: the model builds the HTTP call from a
 * parameter map, the presenter runs it, and the view receives the parsed guard list on success.
 */
package com.bellarex.gongan.view.zhoubian;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.bellarex.gongan.view.peoplechoice.PeopleChoiceEntity;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;
import java.util.Map;

public class ZhoubianContract {

    public interface View extends IBaseView {
        void onSuccess(List<PeopleChoiceEntity> list);
    }

    public interface Presenter extends IBasePresenter {
        void getPerson(Context context, Map<String, String> map);
    }

    public interface Model extends IBaseMode {
        RequestCall getPerson(Context context, Map<String, String> map);
    }
}
