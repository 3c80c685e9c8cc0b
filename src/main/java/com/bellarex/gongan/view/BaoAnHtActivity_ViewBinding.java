/*
 * Connects the contract list screen's views to the activity. The constructor looks up each id
 * under a root view and stores the view in the matching field, and unbind clears those fields
 * again.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BaoAnHtActivity_ViewBinding implements Unbinder {
    private BaoAnHtActivity target;

    /**
     * Uses the activity's window decor view as the search root, so the content view must already
     * be set.
     */
    @UiThread
    public BaoAnHtActivity_ViewBinding(BaoAnHtActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnHtActivity_ViewBinding(BaoAnHtActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type, so a layout change shows up at bind time.
        target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
        target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
        target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
        target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        // layout_view is a plain View, so only its presence is checked.
        target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnHtActivity target = this.target;
        // Bindings can be cleared only once. target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFanhui = null;
        target.ivShaixuan = null;
        target.classHeader = null;
        target.rvSusperson = null;
        target.refreshLayout = null;
        target.imgEmpty = null;
        target.layout_view = null;
    }
}
