/*
 * Connects MainActivity's layout to its fields and its one click handler. The constructors look up
 * each required view by id and store it in the activity. Clicks on seven views all go to
 * onViewClicked, which has to tell them apart by the view it is passed. Each clickable view is
 * also kept in a private field here, so that unbind can detach its listener. unbind undoes the
 * whole setup and may run only once per binder.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Exit view, kept only so unbind can remove its click listener. The view fields below hold the
   * six tiles and the version label for the same reason.
   */
  private View view2131231293;

  private View view2131231208;

  private View view2131231209;

  private View view2131231210;

  private View view2131231211;

  private View view2131231212;

  private View view2131231213;

  private View view2131231414;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set
   * or every lookup throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has the wrong type. A layout change therefore fails at bind time rather
    // than as a later NullPointerException.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131231293 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tiles tv1 to tv6 follow the same steps as the exit view: find, cast to LinearLayout,
    // remember the view, attach the shared handler.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'companyTile' and method 'onViewClicked'");
    target.companyTile = Utils.castView(view, R.id.tv1, "field 'companyTile'", LinearLayout.class);
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'guardTile' and method 'onViewClicked'");
    target.guardTile = Utils.castView(view, R.id.tv2, "field 'guardTile'", LinearLayout.class);
    view2131231209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'inspectionTile' and method 'onViewClicked'");
    target.inspectionTile = Utils.castView(view, R.id.tv3, "field 'inspectionTile'", LinearLayout.class);
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'complaintTile' and method 'onViewClicked'");
    target.complaintTile = Utils.castView(view, R.id.tv4, "field 'complaintTile'", LinearLayout.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'nearbyTile' and method 'onViewClicked'");
    target.nearbyTile = Utils.castView(view, R.id.tv5, "field 'nearbyTile'", LinearLayout.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'dispatchTile' and method 'onViewClicked'");
    target.dispatchTile = Utils.castView(view, R.id.tv6, "field 'dispatchTile'", LinearLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version label gets a click handler only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_version, "method 'onViewClicked'");
    view2131231414 = view;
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
    MainActivity target = this.target;
    // A second call fails here instead of silently succeeding, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets the views be released together with the activity,
    // even if this binder lives longer.
    target.name = null;
    target.company = null;
    target.tvExit = null;
    target.companyTile = null;
    target.guardTile = null;
    target.inspectionTile = null;
    target.complaintTile = null;
    target.nearbyTile = null;
    target.dispatchTile = null;

    // Each anonymous listener captures the activity as target, so it is removed here to keep the
    // view from holding the activity reachable.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
  }
}
