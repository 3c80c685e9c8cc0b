/*
 * ButterKnife binding for DutyDetailsActivity. The constructor looks up each bound id in the given
 * root view, which defaults to the window's decor view, and assigns the result to the activity's
 * field. unbind sets those fields back to null. Binding must happen after the layout is set so
 * that every id can be found.
 */
package com.bellarex.gongan.view.circum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class DutyDetailsActivity_ViewBinding implements Unbinder {
  private DutyDetailsActivity target;

  @UiThread
  public DutyDetailsActivity_ViewBinding(DutyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyDetailsActivity_ViewBinding(DutyDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, makes it throw with
    // the field name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContant = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tvContant'", TextView.class);
    target.rvDuty = Utils.findRequiredViewAsType(source, R.id.rv_duty, "field 'rvDuty'", RecyclerView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DutyDetailsActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes that second-call check work, and it drops the reference
    // to the activity.
    this.target = null;

    target.tvTitle = null;
    target.tvUser = null;
    target.tvDate = null;
    target.tvContant = null;
    target.rvDuty = null;
    target.tvTel = null;
  }
}
