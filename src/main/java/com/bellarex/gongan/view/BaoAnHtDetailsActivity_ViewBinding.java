/*
 * Connects the contract details screen's views to the activity. The constructor finds each of the
 * nine ids under a root view, checks it against the field's type and stores it in the activity,
 * and unbind sets the same nine fields back to null.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnHtDetailsActivity_ViewBinding implements Unbinder {
    private BaoAnHtDetailsActivity target;

    /**
     * Uses the activity's window decor view as the search root, so the content view must already
     * be set.
     */
    @UiThread
    public BaoAnHtDetailsActivity_ViewBinding(BaoAnHtDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnHtDetailsActivity_ViewBinding(BaoAnHtDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // of another type. The layout must therefore hold all eight text views and the
        // RecyclerView.
        target.tvCusId = Utils.findRequiredViewAsType(source, R.id.tv_cus_id, "field 'tvCusId'", TextView.class);
        target.tvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'tvContractNumber'", TextView.class);
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
        target.tvWorkStartDate = Utils.findRequiredViewAsType(source, R.id.tv_work_start_date, "field 'tvWorkStartDate'", TextView.class);
        target.tvWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_work_area, "field 'tvWorkArea'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvServiceStartDate = Utils.findRequiredViewAsType(source, R.id.tv_service_start_date, "field 'tvServiceStartDate'", TextView.class);
        target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
        target.rvSusperson = Utils.findRequiredViewAsType(source, R.id.rv_susperson, "field 'rvSusperson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnHtDetailsActivity target = this.target;
        // Unbinding twice throws. target is nulled before the fields are cleared, so a repeated
        // call is caught at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once the binding is
        // released.
        target.tvCusId = null;
        target.tvContractNumber = null;
        target.tvSignTime = null;
        target.tvWorkStartDate = null;
        target.tvWorkArea = null;
        target.tvStatus = null;
        target.tvServiceStartDate = null;
        target.tvServiceContent = null;
        target.rvSusperson = null;
    }
}
