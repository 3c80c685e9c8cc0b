/*
 * Fills the fourteen view fields of a BaoAnTuSuDetailsActivity by id from a source view and clears
 * them again in unbind. No click listeners are set here; the activity attaches its own.
 * Construction binds everything at once, and unbind may run only once.
 */
package com.bellarex.gongan.view.tousu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnTuSuDetailsActivity_ViewBinding implements Unbinder {
    private BaoAnTuSuDetailsActivity target;

    @UiThread
    public BaoAnTuSuDetailsActivity_ViewBinding(BaoAnTuSuDetailsActivity target) {
        // Searches the whole decor view of the activity's window, so each id must be present in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoAnTuSuDetailsActivity_ViewBinding(BaoAnTuSuDetailsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // missing or the view is not of the given class, so a layout change surfaces here rather
        // than as a later NullPointerException.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.llFenpei = Utils.findRequiredViewAsType(source, R.id.ll_fenpei, "field 'llFenpei'", LinearLayout.class);
        target.etClr = Utils.findRequiredViewAsType(source, R.id.et_clr, "field 'etClr'", EditText.class);
        target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
        target.llChuli = Utils.findRequiredViewAsType(source, R.id.ll_chuli, "field 'llChuli'", LinearLayout.class);
        target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", TextView.class);
        target.tvClr = Utils.findRequiredViewAsType(source, R.id.tv_clr, "field 'tvClr'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.llYichuli = Utils.findRequiredViewAsType(source, R.id.ll_yichuli, "field 'llYichuli'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoAnTuSuDetailsActivity target = this.target;
        // A null target means unbind already ran; clearing it first makes a repeated call fail
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets the activity's views be collected even if this object is
        // still referenced.
        target.llTitle = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvAddress = null;
        target.tvContent = null;
        target.tvArea = null;
        target.llFenpei = null;
        target.etClr = null;
        target.etResult = null;
        target.llChuli = null;
        target.tijiao = null;
        target.tvClr = null;
        target.tvResult = null;
        target.llYichuli = null;
    }
}
