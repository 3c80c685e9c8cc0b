/*
 * Assigns each annotated view field of BaoAnJcxxxActivity from a lookup by id in a source view,
 * and clears those fields again. The one-argument constructor uses the window's decor view as the
 * source. Each required lookup throws if its id is missing or has the wrong type. unbind nulls
 * target before clearing the fields, so any second call throws IllegalStateException.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BaoAnJcxxxActivity_ViewBinding implements Unbinder {
  private BaoAnJcxxxActivity target;

  @UiThread
  public BaoAnJcxxxActivity_ViewBinding(BaoAnJcxxxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnJcxxxActivity_ViewBinding(BaoAnJcxxxActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view is not found.
    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // layout_view is declared as a plain View, so it is fetched without a type cast.
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivShanchu = Utils.findRequiredViewAsType(source, R.id.iv_shanchu, "field 'ivShanchu'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnJcxxxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFanhui = null;
    target.ivShaixuan = null;
    target.classHeader = null;
    target.rvSusperson = null;
    target.refreshLayout = null;
    target.imgEmpty = null;
    target.layout_view = null;
    target.etSearch = null;
    target.ivShanchu = null;
    target.ivAdd = null;
  }
}
