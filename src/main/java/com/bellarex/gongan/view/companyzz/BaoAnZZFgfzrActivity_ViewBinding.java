/*
 * Fills the activity's bound view fields by looking each id up in a view tree, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so the content
 * views must already be in that tree. findRequiredView and findRequiredViewAsType throw when an id
 * is absent or of the wrong type, so the layout must contain all seven ids.
 */
package com.bellarex.gongan.view.companyzz;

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

public class BaoAnZZFgfzrActivity_ViewBinding implements Unbinder {
  private BaoAnZZFgfzrActivity target;

  @UiThread
  public BaoAnZZFgfzrActivity_ViewBinding(BaoAnZZFgfzrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnZZFgfzrActivity_ViewBinding(BaoAnZZFgfzrActivity target, View source) {
    this.target = target;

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
    BaoAnZZFgfzrActivity target = this.target;
    // A second unbind throws, since target was cleared by the first; afterwards every bound field
    // of the activity is null.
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
