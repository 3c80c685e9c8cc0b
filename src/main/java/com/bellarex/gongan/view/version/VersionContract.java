/*
 * Declares the three parts of the version check: a Model that builds the request, a Presenter that
 * starts it, and a View that receives either a success message or the update details.
 */
package com.bellarex.gongan.view.version;

import android.content.Context;

import com.bellarex.gongan.base.IBaseMode;
import com.bellarex.gongan.base.IBasePresenter;
import com.bellarex.gongan.base.IBaseView;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * @描述: 版本更新
 */

public class VersionContract {

    public interface View extends IBaseView {

        void onSuccess(String message);// 版本更新成功

        void onUpdate(String code, Map<String, String> map);// 版本更新

    }

    public interface Presenter extends IBasePresenter {

        void getVersionBack(Context context);// 版本更新
    }

    public interface Model extends IBaseMode {

        RequestCall getVersion(Context context);// 版本更新

    }

}
