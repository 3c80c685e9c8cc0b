/*
 * Connects ZhBaoAnActivity's ll1 field to the ll_1 view and clears it again on unbind. No click
 * listener is attached here; the activity sets its own in initView.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class ZhBaoAnActivity_ViewBinding implements Unbinder {
  private ZhBaoAnActivity target;

  @UiThread
  public ZhBaoAnActivity_ViewBinding(ZhBaoAnActivity target) {
    // Looks the view up in the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhBaoAnActivity_ViewBinding(ZhBaoAnActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if ll_1 is missing or is not a LinearLayout.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhBaoAnActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll1 = null;
  }
}
