/*
 * Connects PeopleChoiceActivity to its layout in ButterKnife style. The constructor finds the
 * list, the refresh layout and the two header controls under the given root and stores them in the
 * activity's fields. Clicks on iv_fish and iv_sx both go to onViewClicked, which tells them apart
 * by id. unbind clears the fields and removes both listeners, and may run only once.
 */
package com.bellarex.gongan.view.peoplechoice;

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

public class PeopleChoiceActivity_ViewBinding implements Unbinder {
  private PeopleChoiceActivity target;

  private View ivFishView;

  private View ivSxView;

  @UiThread
  public PeopleChoiceActivity_ViewBinding(PeopleChoiceActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleChoiceActivity_ViewBinding(final PeopleChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.rvChoice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'rvChoice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws when the id is absent, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.iv_fish, "field 'ivFish' and method 'onViewClicked'");
    target.ivFish = Utils.castView(view, R.id.iv_fish, "field 'ivFish'", ImageView.class);
    ivFishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sx, "field 'ivSx' and method 'onViewClicked'");
    target.ivSx = Utils.castView(view, R.id.iv_sx, "field 'ivSx'", TextView.class);
    ivSxView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a quick double
    // tap on the confirm control does not run saveChoice twice.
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
    PeopleChoiceActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoice = null;
    target.refreshLayout = null;
    target.ivFish = null;
    target.ivSx = null;

    // The views keep their listeners, which hold the activity, until they are set to null here.
    ivFishView.setOnClickListener(null);
    ivFishView = null;
    ivSxView.setOnClickListener(null);
    ivSxView = null;
  }
}
