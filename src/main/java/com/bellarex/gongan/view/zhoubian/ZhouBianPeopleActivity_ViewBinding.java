/*
 * Binds the address field, search button and guard list of ZhouBianPeopleActivity and wires the
 * button to onViewClicked. unbind nulls those fields and detaches the listener, and calling it a
 * second time throws.
 */
package com.bellarex.gongan.view.zhoubian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class ZhouBianPeopleActivity_ViewBinding implements Unbinder {
  private ZhouBianPeopleActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; cleared there too.
   */
  private View tvSearchView;

  @UiThread
  public ZhouBianPeopleActivity_ViewBinding(ZhouBianPeopleActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhouBianPeopleActivity_ViewBinding(final ZhouBianPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // Looked up as a plain View because it serves both as the tvSearch field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhouBianPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.tvSearch = null;
    target.rvPeople = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
