/*
 * Binds the nine view fields of BaoAnPxDetailaActivity to the views with matching ids in a layout,
 * using Butterknife's Utils lookups, and sets them back to null on unbind. The one-argument
 * constructor searches the activity's decor view; the other searches any root it is given.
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

public class BaoAnPxDetailaActivity_ViewBinding implements Unbinder {
  private BaoAnPxDetailaActivity target;

  @UiThread
  public BaoAnPxDetailaActivity_ViewBinding(BaoAnPxDetailaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnPxDetailaActivity_ViewBinding(BaoAnPxDetailaActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the stated
    // type; the quoted field name is used in that failure message.
    target.tvTrainUnit = Utils.findRequiredViewAsType(source, R.id.tv_train_unit, "field 'tvTrainUnit'", TextView.class);
    target.tvTrainTeacher = Utils.findRequiredViewAsType(source, R.id.tv_train_teacher, "field 'tvTrainTeacher'", TextView.class);
    target.tvTrainAddress = Utils.findRequiredViewAsType(source, R.id.tv_train_address, "field 'tvTrainAddress'", TextView.class);
    target.tvTrainType = Utils.findRequiredViewAsType(source, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    target.tvTrainLaunchUser = Utils.findRequiredViewAsType(source, R.id.tv_train_launch_user, "field 'tvTrainLaunchUser'", TextView.class);
    target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
    target.tvTrainContent = Utils.findRequiredViewAsType(source, R.id.tv_train_content, "field 'tvTrainContent'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnPxDetailaActivity target = this.target;
    // Since target is cleared on the first call, a second unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views once binding ends.
    target.tvTrainUnit = null;
    target.tvTrainTeacher = null;
    target.tvTrainAddress = null;
    target.tvTrainType = null;
    target.tvTrainLaunchUser = null;
    target.tvContactTel = null;
    target.tvTrainContent = null;
    target.tvStatus = null;
    target.rvSusperson = null;
  }
}
