/*
 * Binds the seven views that PersonPxActivity declares to its fields, then clears them again. The
 * one-argument constructor uses the activity's window decor view as the search root for the
 * two-argument one. unbind nulls the same seven fields and can run only once, because after the
 * first call target is null and it throws.
 */
package com.bellarex.gongan.view.PersonDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PersonPxActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so a repeated unbind can be detected.
   */
  private PersonPxActivity target;

  @UiThread
  public PersonPxActivity_ViewBinding(PersonPxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPxActivity_ViewBinding(PersonPxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the quoted field, when source has no view with the id
    // or the view is of another type, so a mismatched layout fails while binding.
    target.ivFanhui = Utils.findRequiredViewAsType(source, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", ClassicsHeader.class);
    target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // Bound as a plain View, with no type check.
    target.layout_view = Utils.findRequiredView(source, R.id.layout_view, "field 'layout_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so calling unbind again throws instead of clearing twice.
    this.target = null;

    target.ivFanhui = null;
    target.ivShaixuan = null;
    target.classHeader = null;
    target.rvSusperson = null;
    target.refreshLayout = null;
    target.imgEmpty = null;
    target.layout_view = null;
  }
}
