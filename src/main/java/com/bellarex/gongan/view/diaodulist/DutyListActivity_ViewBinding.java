/*
 * Connects DutyListActivity's annotated fields and its onViewClicked handler to the views of its
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the activity. The four tab views also get a click listener that forwards to
 * onViewClicked. Those four views are kept so unbind can detach their listeners and null every
 * field, after which this binding cannot be unbound again.
 */
package com.bellarex.gongan.view.diaodulist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DutyListActivity_ViewBinding implements Unbinder {
  private DutyListActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View tvDaishuliClick;
  private View lineDaishuliClick;
  private View tvYichuliClick;
  private View lineYichuliClick;

  @UiThread
  public DutyListActivity_ViewBinding(DutyListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyListActivity_ViewBinding(final DutyListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the id is missing from the
    // layout. The same view is used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_daishuli, "field 'tvDaishuli' and method 'onViewClicked'");
    target.tvDaishuli = Utils.castView(view, R.id.tv_daishuli, "field 'tvDaishuli'", TextView.class);
    tvDaishuliClick = view;
    // DebouncingOnClickListener drops clicks that come too close together and passes the rest to
    // doClick. doClick hands the clicked view to onViewClicked, whose switch tells the four tabs
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_daishuli, "field 'lineDaishuli' and method 'onViewClicked'");
    target.lineDaishuli = Utils.castView(view, R.id.line_daishuli, "field 'lineDaishuli'", TextView.class);
    lineDaishuliClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yichuli, "field 'tvYichuli' and method 'onViewClicked'");
    target.tvYichuli = Utils.castView(view, R.id.tv_yichuli, "field 'tvYichuli'", TextView.class);
    tvYichuliClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_yichuli, "field 'lineYichuli' and method 'onViewClicked'");
    target.lineYichuli = Utils.castView(view, R.id.line_yichuli, "field 'lineYichuli'", TextView.class);
    lineYichuliClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views get no click handling, so each is looked up and cast in one step.
    target.rvDuty = Utils.findRequiredViewAsType(source, R.id.rv_duty, "field 'rvDuty'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DutyListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDaishuli = null;
    target.lineDaishuli = null;
    target.tvYichuli = null;
    target.lineYichuli = null;
    target.rvDuty = null;
    target.refreshLayout = null;
    target.imgEmpty = null;

    // Removing the listeners drops the reference each anonymous listener holds to the activity.
    tvDaishuliClick.setOnClickListener(null);
    tvDaishuliClick = null;
    lineDaishuliClick.setOnClickListener(null);
    lineDaishuliClick = null;
    tvYichuliClick.setOnClickListener(null);
    tvYichuliClick = null;
    lineYichuliClick.setOnClickListener(null);
    lineYichuliClick = null;
  }
}
