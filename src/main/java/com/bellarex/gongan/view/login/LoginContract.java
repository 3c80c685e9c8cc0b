/*
 * Groups the three login roles: the Model builds the HTTP request from a parameter map, the
 * Presenter runs it, and the View receives the raw data string on success.
 */
package com.bellarex.gongan.view.login;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class LoginContract {
    public interface Model extends IBaseMode {
        RequestCall details(Context context, Map<String, String> body);
    }

    public interface View extends IBaseView {
        void onSuccess(String result);
    }

    public interface Presenter extends IBasePresenter {
        void loadDetails(Context context, Map<String, String> body);
    }
}
