/*
 * Connects BaoAnYouzhengActivity's five view fields to the views in its layout and releases them
 * again. Each constructor finds the views by id inside a root view and assigns them, and unbind
 * nulls them once. Calling unbind a second time throws.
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

public class BaoAnYouzhengActivity_ViewBinding implements Unbinder {
  private BaoAnYouzhengActivity target;

  @UiThread
  public BaoAnYouzhengActivity_ViewBinding(BaoAnYouzhengActivity target) {
    // Uses the activity window's decor view as the search root, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnYouzhengActivity_ViewBinding(BaoAnYouzhengActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is not found or
    // the view is not of the given type.
    target.tvCertificatesCode = Utils.findRequiredViewAsType(source, R.id.tv_certificates_code, "field 'tvCertificatesCode'", TextView.class);
    target.tvCertificatesOrgan = Utils.findRequiredViewAsType(source, R.id.tv_certificates_organ, "field 'tvCertificatesOrgan'", TextView.class);
    target.tvCertificatesDate = Utils.findRequiredViewAsType(source, R.id.tv_certificates_date, "field 'tvCertificatesDate'", TextView.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.ivZwtp = Utils.findRequiredViewAsType(source, R.id.iv_zwtp, "field 'ivZwtp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnYouzhengActivity target = this.target;
    // target acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbinding.
    target.tvCertificatesCode = null;
    target.tvCertificatesOrgan = null;
    target.tvCertificatesDate = null;
    target.rvSusperson = null;
    target.ivZwtp = null;
  }
}
