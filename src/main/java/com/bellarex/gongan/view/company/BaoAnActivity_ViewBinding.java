/*
 * Binds the activity's @BindView fields to views looked up under a root view, and clears them
 * again. The constructor assigns each field from its id, and unbind nulls the same fields and
 * detaches the target, so a second unbind throws.
 */
package com.bellarex.gongan.view.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class BaoAnActivity_ViewBinding implements Unbinder {
  private BaoAnActivity target;

  @UiThread
  public BaoAnActivity_ViewBinding(BaoAnActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnActivity_ViewBinding(BaoAnActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // layout_view is declared as a plain View, so it is looked up without a type check.
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivShanchu = Utils.findRequiredViewAsType(source, R.id.iv_shanchu, "field 'ivShanchu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFanhui = null;
    target.ivShaixuan = null;
    target.classHeader = null;
    target.rvSusperson = null;
    target.refreshLayout = null;
    target.imgEmpty = null;
    target.layout_view = null;
    target.tvNum = null;
    target.etSearch = null;
    target.ivShanchu = null;
  }
}
