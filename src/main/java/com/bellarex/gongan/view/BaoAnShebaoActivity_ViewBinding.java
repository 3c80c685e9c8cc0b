/*
 * Connects BaoAnShebaoActivity's five view fields to the views in its layout and releases them
 * again. The constructors look up each view by id and assign it to the matching field, and unbind
 * clears all five fields. Calling unbind a second time throws.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnShebaoActivity_ViewBinding implements Unbinder {
  private BaoAnShebaoActivity target;

  @UiThread
  public BaoAnShebaoActivity_ViewBinding(BaoAnShebaoActivity target) {
    // With only the activity given, the lookup root is its window's decor view, so the content
    // layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnShebaoActivity_ViewBinding(BaoAnShebaoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is absent or the
    // view has another type.
    target.tvInsuranceCode = Utils.findRequiredViewAsType(source, R.id.tv_insurance_code, "field 'tvInsuranceCode'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvIssueDate = Utils.findRequiredViewAsType(source, R.id.tv_issue_date, "field 'tvIssueDate'", TextView.class);
    target.ivZwtp = Utils.findRequiredViewAsType(source, R.id.iv_zwtp, "field 'ivZwtp'", ImageView.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnShebaoActivity target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity keeps no view references after unbind.
    target.tvInsuranceCode = null;
    target.tvCardNumber = null;
    target.tvIssueDate = null;
    target.ivZwtp = null;
    target.rvSusperson = null;
  }
}
