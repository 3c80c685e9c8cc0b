/*
 * Connects each view field of BaoAnCongyeActivity to the view with its layout id inside a source
 * view, and clears those fields again on unbind.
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

public class BaoAnCongyeActivity_ViewBinding implements Unbinder {
  private BaoAnCongyeActivity target;

  @UiThread
  public BaoAnCongyeActivity_ViewBinding(BaoAnCongyeActivity target) {
    // Without an explicit source, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnCongyeActivity_ViewBinding(BaoAnCongyeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnCongyeActivity target = this.target;
    // unbind can run once only; target is cleared first, so a second call throws.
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
