/*
 * Butter Knife view binding for BaoAnKaoQinDetailaActivity. The constructor finds each detail
 * TextView by id under source and assigns it to the activity's field of the same name, and it
 * fails if any id is missing from the layout. unbind nulls those fields and marks the binding as
 * cleared.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnKaoQinDetailaActivity_ViewBinding implements Unbinder {
  private BaoAnKaoQinDetailaActivity target;

  /**
   * Uses the activity's decor view as the root for the id lookups.
   */
  @UiThread
  public BaoAnKaoQinDetailaActivity_ViewBinding(BaoAnKaoQinDetailaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup also checks that the view is a TextView before storing it.
   */
  @UiThread
  public BaoAnKaoQinDetailaActivity_ViewBinding(BaoAnKaoQinDetailaActivity target, View source) {
    this.target = target;

    target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'tvContractNumber'", TextView.class);
    target.tvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'tvCusName'", TextView.class);
    target.tvServiceDate = Utils.findRequiredViewAsType(source, R.id.tv_service_date, "field 'tvServiceDate'", TextView.class);
    target.tvWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_work_date, "field 'tvWorkDate'", TextView.class);
    target.tvWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_work_area, "field 'tvWorkArea'", TextView.class);
    target.tvManNum = Utils.findRequiredViewAsType(source, R.id.tv_man_num, "field 'tvManNum'", TextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
    target.tvDutyName = Utils.findRequiredViewAsType(source, R.id.tv_duty_name, "field 'tvDutyName'", TextView.class);
    target.tvDutyType = Utils.findRequiredViewAsType(source, R.id.tv_duty_type, "field 'tvDutyType'", TextView.class);
    target.tvFzrName = Utils.findRequiredViewAsType(source, R.id.tv_fzr_name, "field 'tvFzrName'", TextView.class);
    target.tvBayAnme = Utils.findRequiredViewAsType(source, R.id.tv_bay_anme, "field 'tvBayAnme'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException and no field is touched
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaoAnKaoQinDetailaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContractNumber = null;
    target.tvCusName = null;
    target.tvServiceDate = null;
    target.tvWorkDate = null;
    target.tvWorkArea = null;
    target.tvManNum = null;
    target.tvServiceContent = null;
    target.tvDutyName = null;
    target.tvDutyType = null;
    target.tvFzrName = null;
    target.tvBayAnme = null;
  }
}
