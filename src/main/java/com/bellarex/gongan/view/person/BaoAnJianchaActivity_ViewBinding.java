/*
 * Connects the views of BaoAnJianchaActivity's layout to its fields and sends clicks on three of
 * them to target.onViewClicked, then undoes all of it in unbind. One constructor looks up each
 * view by id under a given source view, and the other uses the activity's decor view as that
 * source. The three clickable views are kept in fields so that unbind can detach their listeners.
 * The two text inputs only need their target fields cleared.
 */
package com.bellarex.gongan.view.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnJianchaActivity_ViewBinding implements Unbinder {
  private BaoAnJianchaActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View chazhaoClick;

  private View fanhuiClick;

  private View ewmClick;

  @UiThread
  public BaoAnJianchaActivity_ViewBinding(BaoAnJianchaActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnJianchaActivity_ViewBinding(final BaoAnJianchaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout without
    // this view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.chazhao, "field 'chazhao' and method 'onViewClicked'");
    target.chazhao = Utils.castView(view, R.id.chazhao, "field 'chazhao'", TextView.class);
    chazhaoClick = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
    target.ivFanhui = Utils.castView(view, R.id.iv_fanhui, "field 'ivFanhui'", ImageView.class);
    fanhuiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ewm, "field 'ivEwm' and method 'onViewClicked'");
    target.ivEwm = Utils.castView(view, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    ewmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCertificate = Utils.findRequiredViewAsType(source, R.id.et_certificate, "field 'etCertificate'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnJianchaActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chazhao = null;
    target.ivFanhui = null;
    target.ivEwm = null;
    target.etCertificate = null;
    target.etIdcard = null;

    // The listeners hold the target, so they are detached before the view references are dropped.
    chazhaoClick.setOnClickListener(null);
    chazhaoClick = null;
    fanhuiClick.setOnClickListener(null);
    fanhuiClick = null;
    ewmClick.setOnClickListener(null);
    ewmClick = null;
  }
}
