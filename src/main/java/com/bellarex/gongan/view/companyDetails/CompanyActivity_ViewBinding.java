/*
 * Connects a CompanyActivity to its layout. The constructor looks up twenty views by resource id,
 * stores each one in a field of the activity, and wires eleven of them to the activity's single
 * onViewClicked handler; unbind() undoes all of it. Lookups fail fast, so a layout that lacks any
 * id, or has a view of another type under that id, stops construction with an exception that names
 * the field. The binding must be built after the activity's content view is set, and unbind() may
 * run only once.
 */
package com.bellarex.gongan.view.companyDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class CompanyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value marks the bindings as cleared.
     */
    private CompanyActivity target;

    // Views with click listeners, kept so unbind() can remove the listeners
    private View boundCompanyJc;
    private View boundCompanyGd;
    private View boundCompanyGl;
    private View boundCompanyDz;
    private View boundCompanySb;
    private View boundCompanyPx;
    private View boundCompanyHt;
    private View boundCompanyBa;
    private View boundCompanyJcxx;
    private View boundCompanyJcxxx;
    private View boundJc;

    @UiThread
    public CompanyActivity_ViewBinding(CompanyActivity target) {
        // Searches from the window's decor view, so every view in the activity's window is
        // reachable, including the content set with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyActivity_ViewBinding(final CompanyActivity target, View source) {
        // Stored so that unbind() can reach the same activity later and can detect a repeated
        // call.
        this.target = target;

        View view;
        // Throws if no view with this id exists under source; the quoted text names the field and
        // the handler in that error message.
        view = Utils.findRequiredView(source, R.id.company_jc, "field 'companyJc' and method 'onViewClicked'");
        // castView throws if the found view is not a LinearLayout, so changing the widget type in
        // the layout fails here instead of at first use. The activity field must be non-private
        // for this direct assignment.
        target.companyJc = Utils.castView(view, R.id.company_jc, "field 'companyJc'", LinearLayout.class);
        boundCompanyJc = view;
        // The debouncing listener filters rapid repeated clicks before it calls doClick. The
        // anonymous class captures target, which is why unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view calls this same handler with the clicked view, so
                // onViewClicked must tell them apart, for example by view id.
                target.onViewClicked(clicked);
            }
        });
        // The same find, cast, keep and listen sequence repeats for each remaining clickable view.
        // Adding another one needs a new kept field above and matching lines in unbind().
        view = Utils.findRequiredView(source, R.id.company_gd, "field 'companyGd' and method 'onViewClicked'");
        target.companyGd = Utils.castView(view, R.id.company_gd, "field 'companyGd'", LinearLayout.class);
        boundCompanyGd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_gl, "field 'companyGl' and method 'onViewClicked'");
        target.companyGl = Utils.castView(view, R.id.company_gl, "field 'companyGl'", LinearLayout.class);
        boundCompanyGl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_dz, "field 'companyDz' and method 'onViewClicked'");
        target.companyDz = Utils.castView(view, R.id.company_dz, "field 'companyDz'", LinearLayout.class);
        boundCompanyDz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_sb, "field 'companySb' and method 'onViewClicked'");
        target.companySb = Utils.castView(view, R.id.company_sb, "field 'companySb'", LinearLayout.class);
        boundCompanySb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_px, "field 'companyPx' and method 'onViewClicked'");
        target.companyPx = Utils.castView(view, R.id.company_px, "field 'companyPx'", LinearLayout.class);
        boundCompanyPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_ht, "field 'companyHt' and method 'onViewClicked'");
        target.companyHt = Utils.castView(view, R.id.company_ht, "field 'companyHt'", LinearLayout.class);
        boundCompanyHt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_ba, "field 'companyBa' and method 'onViewClicked'");
        target.companyBa = Utils.castView(view, R.id.company_ba, "field 'companyBa'", LinearLayout.class);
        boundCompanyBa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_jcxx, "field 'companyJcxx' and method 'onViewClicked'");
        target.companyJcxx = Utils.castView(view, R.id.company_jcxx, "field 'companyJcxx'", LinearLayout.class);
        boundCompanyJcxx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_jcxxx, "field 'companyJcxxx' and method 'onViewClicked'");
        target.companyJcxxx = Utils.castView(view, R.id.company_jcxxx, "field 'companyJcxxx'", LinearLayout.class);
        boundCompanyJcxxx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.jc, "field 'jc' and method 'onViewClicked'");
        // Unlike the ten LinearLayout rows above, this clickable view is cast to TextView.
        target.jc = Utils.castView(view, R.id.jc, "field 'jc'", TextView.class);
        boundJc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These nine views get no listener, so findRequiredViewAsType does the lookup and the type
        // check in one step, and nothing is kept here for unbind().
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
        target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
        target.tvServiceLicenseStartdate = Utils.findRequiredViewAsType(source, R.id.tv_service_license_startdate, "field 'tvServiceLicenseStartdate'", TextView.class);
        target.tvServiceLegalPersonContact = Utils.findRequiredViewAsType(source, R.id.tv_service_legal_person_contact, "field 'tvServiceLegalPersonContact'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.tvInspect = Utils.findRequiredViewAsType(source, R.id.tv_inspect, "field 'tvInspect'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled first while the activity's fields below are still
        // cleared through it.
        CompanyActivity target = this.target;
        if (target == null) {
            // A second unbind() finds target already null and throws, so each binding must be
            // paired with exactly one unbind().
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing all twenty fields drops the activity's references to the views, so any use of
        // them after unbind() hits null.
        target.companyJc = null;
        target.companyGd = null;
        target.companyGl = null;
        target.companyDz = null;
        target.companySb = null;
        target.companyPx = null;
        target.companyHt = null;
        target.companyBa = null;
        target.companyJcxx = null;
        target.companyJcxxx = null;
        target.jc = null;
        target.tvCompanyName = null;
        target.tvServiceType = null;
        target.tvLegalPerson = null;
        target.tvServiceAmount = null;
        target.tvServiceLicenseStartdate = null;
        target.tvServiceLegalPersonContact = null;
        target.tvCompanyAddress = null;
        target.tvInspect = null;
        target.iv = null;

        // Each listener captures the activity, so removing it stops a view that outlives the
        // activity from keeping it reachable. Each kept field is then nulled.
        boundCompanyJc.setOnClickListener(null);
        boundCompanyJc = null;
        boundCompanyGd.setOnClickListener(null);
        boundCompanyGd = null;
        boundCompanyGl.setOnClickListener(null);
        boundCompanyGl = null;
        boundCompanyDz.setOnClickListener(null);
        boundCompanyDz = null;
        boundCompanySb.setOnClickListener(null);
        boundCompanySb = null;
        boundCompanyPx.setOnClickListener(null);
        boundCompanyPx = null;
        boundCompanyHt.setOnClickListener(null);
        boundCompanyHt = null;
        boundCompanyBa.setOnClickListener(null);
        boundCompanyBa = null;
        boundCompanyJcxx.setOnClickListener(null);
        boundCompanyJcxx = null;
        boundCompanyJcxxx.setOnClickListener(null);
        boundCompanyJcxxx = null;
        boundJc.setOnClickListener(null);
        boundJc = null;
    }
}
