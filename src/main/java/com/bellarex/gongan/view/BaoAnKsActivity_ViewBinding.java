/*
 * Looks up each bound view in the activity's layout by id, stores it in the matching field of
 * BaoAnKsActivity, and clears those fields on unbind. A required lookup fails with an exception
 * naming the field when its view is missing, and the typed lookups also check the view's class.
 * The single-argument constructor delegates to the two-argument one, searching from the activity
 * window's decor view. unbind may run only once; a second call throws because target has already
 * been cleared.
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

public class BaoAnKsActivity_ViewBinding implements Unbinder {
  private BaoAnKsActivity target;

  @UiThread
  public BaoAnKsActivity_ViewBinding(BaoAnKsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnKsActivity_ViewBinding(BaoAnKsActivity target, View source) {
    this.target = target;

    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // layout_view is bound without a type check, since the field is a plain View.
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnKsActivity target = this.target;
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
