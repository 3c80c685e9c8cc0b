/*
 * Butter Knife binder for BaoAnJianchaSaoMiaoActivity: the constructors look up each bound view by
 * id under a root view and assign it to the matching field, and unbind clears those fields again.
 */
package com.bellarex.gongan.view.jiancha;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnJianchaSaoMiaoActivity_ViewBinding implements Unbinder {
    private BaoAnJianchaSaoMiaoActivity target;

    @UiThread
    public BaoAnJianchaSaoMiaoActivity_ViewBinding(BaoAnJianchaSaoMiaoActivity target) {
        // The one-argument form uses the window's decor view as the search root, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnJianchaSaoMiaoActivity_ViewBinding(BaoAnJianchaSaoMiaoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when an id is missing from the
        // layout or is of another type.
        target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", TextView.class);
        target.tvContant = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tvContant'", TextView.class);
        target.renyuan = Utils.findRequiredViewAsType(source, R.id.renyuan, "field 'renyuan'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.vedioRecycler = Utils.findRequiredViewAsType(source, R.id.vedio_recycler, "field 'vedioRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnJianchaSaoMiaoActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tijiao = null;
        target.tvContant = null;
        target.renyuan = null;
        target.mRecyclerView = null;
        target.vedioRecycler = null;
    }
}
