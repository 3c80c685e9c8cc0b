/*
 * Binds and unbinds the single RecyclerView field of CompanyEquiActivitydd, using the decor view
 * as the source when no view is given.
 */
package com.bellarex.gongan.view.companyequi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class CompanyEquiActivitydd_ViewBinding implements Unbinder {
  private CompanyEquiActivitydd target;

  @UiThread
  public CompanyEquiActivitydd_ViewBinding(CompanyEquiActivitydd target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyEquiActivitydd_ViewBinding(CompanyEquiActivitydd target, View source) {
    this.target = target;

    // Throws with the field name if rv_susperson is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEquiActivitydd target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
