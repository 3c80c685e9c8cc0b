/*
 * Fills CompanyEquiActivity's bound view fields by looking up each id in a source view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the source.
 */
package com.bellarex.gongan.view.companyequi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class CompanyEquiActivity_ViewBinding implements Unbinder {
  private CompanyEquiActivity target;

  @UiThread
  public CompanyEquiActivity_ViewBinding(CompanyEquiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyEquiActivity_ViewBinding(CompanyEquiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'recyclerView'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // layout_view is looked up without a type cast because the field is a plain View.
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEquiActivity target = this.target;
    // unbind works once per binding; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFanhui = null;
    target.ivShaixuan = null;
    target.recyclerView = null;
    target.imgEmpty = null;
    target.layout_view = null;
  }
}
