/*
 * Fills the activity's @BindView fields by finding each id under a root view and checking its
 * type, then clears them on unbind. Binding must run after the content view is set, since every
 * lookup is required.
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

public class BaoAnGdActivity_ViewBinding implements Unbinder {
    private BaoAnGdActivity target;

    @UiThread
    public BaoAnGdActivity_ViewBinding(BaoAnGdActivity target) {
        // With no source given, the activity's decor view serves as the root, so every id must be
        // reachable in the window's hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnGdActivity_ViewBinding(BaoAnGdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // a different type.
        target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
        target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
        target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
        target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        // layout_view is declared as a plain View, so no type check is needed.
        target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnGdActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first.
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
