/*
 * Wires CaptureActivity's surface view and cancel text to their layout views and routes cancel
 * clicks to onViewClicked. unbind undoes all of it, once.
 */
package com.bellarex.gongan.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View tvCancelView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so renaming a view id breaks
    // binding at start.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.tvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
