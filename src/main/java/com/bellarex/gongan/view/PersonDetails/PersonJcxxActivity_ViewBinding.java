/*
 * Binds the seven views that PersonJcxxActivity declares to its fields, then clears them again.
 * The one-argument constructor passes the activity's window decor view to the two-argument one,
 * which does the lookups. unbind nulls the same seven fields and works only once, because a second
 * call finds target null and throws.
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

public class PersonJcxxActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it so a repeated unbind can be detected.
   */
  private PersonJcxxActivity target;

  @UiThread
  public PersonJcxxActivity_ViewBinding(PersonJcxxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonJcxxActivity_ViewBinding(PersonJcxxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when source lacks the
    // id or the view has another type, so a layout mismatch shows up at bind time.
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
    PersonJcxxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a second unbind throws instead of clearing again.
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
