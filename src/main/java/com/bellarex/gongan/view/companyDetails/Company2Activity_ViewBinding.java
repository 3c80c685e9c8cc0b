/*
 * Connects Company2Activity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id in the source view, casts it to the field's type and
 * stores it on the target. The ten clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in fields of their own. unbind reverses this by clearing the
 * target's fields and detaching those listeners, and it may be called only once.
 */
package com.bellarex.gongan.view.companyDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

/**
 * Holds the target only between construction and unbind. Afterwards the field is null, and that is
 * how a second unbind is detected.
 */
public class Company2Activity_ViewBinding implements Unbinder {
  private Company2Activity target;

  /**
   * References to the views that were given click listeners, kept so unbind can detach them
   * without looking the views up again.
   */
  private View jcClickView;
  private View gdClickView;
  private View glClickView;
  private View dzClickView;
  private View sbClickView;
  private View pxClickView;
  private View baClickView;
  private View jcxxClickView;
  private View jcxxxClickView;
  private View jianchaClickView;

  @UiThread
  public Company2Activity_ViewBinding(Company2Activity target) {
    // With no source given, the whole window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Company2Activity_ViewBinding(final Company2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method so the error says what depends on the view. castView throws when the found view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.company_jc, "field 'companyJc' and method 'onViewClicked'");
    target.companyJc = Utils.castView(view, R.id.company_jc, "field 'companyJc'", LinearLayout.class);
    jcClickView = view;
    // The anonymous listener captures target, so the activity stays reachable from the view until
    // unbind removes it. A tap on any debounced view is dropped until the re-enable step posted by
    // the previous tap has run, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and the activity's switch uses its id to choose the screen.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_gd, "field 'companyGd' and method 'onViewClicked'");
    target.companyGd = Utils.castView(view, R.id.company_gd, "field 'companyGd'", LinearLayout.class);
    gdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_gl, "field 'companyGl' and method 'onViewClicked'");
    target.companyGl = Utils.castView(view, R.id.company_gl, "field 'companyGl'", LinearLayout.class);
    glClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_dz, "field 'companyDz' and method 'onViewClicked'");
    target.companyDz = Utils.castView(view, R.id.company_dz, "field 'companyDz'", LinearLayout.class);
    dzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_sb, "field 'companySb' and method 'onViewClicked'");
    target.companySb = Utils.castView(view, R.id.company_sb, "field 'companySb'", LinearLayout.class);
    sbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_px, "field 'companyPx' and method 'onViewClicked'");
    target.companyPx = Utils.castView(view, R.id.company_px, "field 'companyPx'", LinearLayout.class);
    pxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_ba, "field 'companyBa' and method 'onViewClicked'");
    target.companyBa = Utils.castView(view, R.id.company_ba, "field 'companyBa'", LinearLayout.class);
    baClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_jcxx, "field 'companyJcxx' and method 'onViewClicked'");
    target.companyJcxx = Utils.castView(view, R.id.company_jcxx, "field 'companyJcxx'", LinearLayout.class);
    jcxxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_jcxxx, "field 'companyJcxxx' and method 'onViewClicked'");
    target.companyJcxxx = Utils.castView(view, R.id.company_jcxxx, "field 'companyJcxxx'", LinearLayout.class);
    jcxxxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jiancha is the one clickable view cast to TextView rather than LinearLayout. If the layout
    // changes its type, castView throws here.
    view = Utils.findRequiredView(source, R.id.jiancha, "field 'jiancha' and method 'onViewClicked'");
    target.jiancha = Utils.castView(view, R.id.jiancha, "field 'jiancha'", TextView.class);
    jianchaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step with no listener, so nothing about
    // them is kept for unbind.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    target.tvServiceLicenseStartdate = Utils.findRequiredViewAsType(source, R.id.tv_service_license_startdate, "field 'tvServiceLicenseStartdate'", TextView.class);
    target.tvServiceLegalPersonContact = Utils.findRequiredViewAsType(source, R.id.tv_service_legal_person_contact, "field 'tvServiceLegalPersonContact'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvInspect = Utils.findRequiredViewAsType(source, R.id.tv_inspect, "field 'tvInspect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second call hits the check below and throws
    // instead of touching views that are already null.
    Company2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object lives
    // on.
    target.companyJc = null;
    target.companyGd = null;
    target.companyGl = null;
    target.companyDz = null;
    target.companySb = null;
    target.companyPx = null;
    target.companyBa = null;
    target.companyJcxx = null;
    target.companyJcxxx = null;
    target.jiancha = null;
    target.tvCompanyName = null;
    target.tvServiceType = null;
    target.tvLegalPerson = null;
    target.tvServiceAmount = null;
    target.tvServiceLicenseStartdate = null;
    target.tvServiceLegalPersonContact = null;
    target.tvCompanyAddress = null;
    target.tvInspect = null;

    // Each listener holds the activity, so it is removed before its reference is dropped.
    // Otherwise a later tap would still call onViewClicked on a target whose fields are now null.
    jcClickView.setOnClickListener(null);
    jcClickView = null;
    gdClickView.setOnClickListener(null);
    gdClickView = null;
    glClickView.setOnClickListener(null);
    glClickView = null;
    dzClickView.setOnClickListener(null);
    dzClickView = null;
    sbClickView.setOnClickListener(null);
    sbClickView = null;
    pxClickView.setOnClickListener(null);
    pxClickView = null;
    baClickView.setOnClickListener(null);
    baClickView = null;
    jcxxClickView.setOnClickListener(null);
    jcxxClickView = null;
    jcxxxClickView.setOnClickListener(null);
    jcxxxClickView = null;
    jianchaClickView.setOnClickListener(null);
    jianchaClickView = null;
  }
}
