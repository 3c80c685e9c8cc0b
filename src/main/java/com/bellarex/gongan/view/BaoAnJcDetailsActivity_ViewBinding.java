/*
 * Binds the six views of BaoAnJcDetailsActivity's detail layout to its fields and clears them on
 * unbind. Lookups run under the window's decor view unless another root is passed. Each lookup
 * fails if the id is missing or the view has the wrong type.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnJcDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private BaoAnJcDetailsActivity target;

  @UiThread
  public BaoAnJcDetailsActivity_ViewBinding(BaoAnJcDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnJcDetailsActivity_ViewBinding(BaoAnJcDetailsActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvServiceContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_content_title, "field 'tvServiceContentTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The attachment list view is bound like the text views; initAdapter later gives it its layout
    // manager and adapter.
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnJcDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvType = null;
    target.tvPerson = null;
    target.tvServiceContentTitle = null;
    target.tvContent = null;
    target.rvSusperson = null;
  }
}
