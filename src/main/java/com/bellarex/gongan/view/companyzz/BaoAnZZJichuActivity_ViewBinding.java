/*
 * Binds the views of the company details screen onto fields of BaoAnZZJichuActivity and routes
 * taps on the iv_xkz image to its onClick. The constructor looks up every view at once and fails
 * if any is missing or of the wrong type; unbind reverses it by nulling each field and detaching
 * the single click listener. Binding must come before unbinding, and unbind works only once, since
 * a second call throws.
 */
package com.bellarex.gongan.view.companyzz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnZZJichuActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private BaoAnZZJichuActivity target;

  /**
   * Holds the one clickable view (the permit image) so unbind can detach its listener.
   */
  private View view2131230955;

  @UiThread
  public BaoAnZZJichuActivity_ViewBinding(BaoAnZZJichuActivity target) {
    // Searches the activity's whole window from its decor view, so the activity's content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnZZJichuActivity_ViewBinding(final BaoAnZZJichuActivity target, View source) {
    this.target = target;

    View view;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.tvLegalSex = Utils.findRequiredViewAsType(source, R.id.tv_legal_sex, "field 'tvLegalSex'", TextView.class);
    target.tvLegalNation = Utils.findRequiredViewAsType(source, R.id.tv_legal_nation, "field 'tvLegalNation'", TextView.class);
    target.tvLegalIdcard = Utils.findRequiredViewAsType(source, R.id.tv_legal_idcard, "field 'tvLegalIdcard'", TextView.class);
    target.tvLegalContact = Utils.findRequiredViewAsType(source, R.id.tv_legal_contact, "field 'tvLegalContact'", TextView.class);
    target.tvCompanyArea = Utils.findRequiredViewAsType(source, R.id.tv_company_area, "field 'tvCompanyArea'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyClass = Utils.findRequiredViewAsType(source, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
    target.tvSecComLicenceCide = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_cide, "field 'tvSecComLicenceCide'", TextView.class);
    target.tvSecComLicenceDate = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_date, "field 'tvSecComLicenceDate'", TextView.class);
    target.tvSecComLicenceOrg = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_org, "field 'tvSecComLicenceOrg'", TextView.class);
    // The image is both a field and a click source, so it is looked up once as a plain View, cast
    // separately, and kept in view2131230955 for unbind.
    view = Utils.findRequiredView(source, R.id.iv_xkz, "field 'ivXkz' and method 'onClick'");
    target.ivXkz = Utils.castView(view, R.id.iv_xkz, "field 'ivXkz'", ImageView.class);
    view2131230955 = view;
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUnitType = Utils.findRequiredViewAsType(source, R.id.tv_unit_type, "field 'tvUnitType'", TextView.class);
    target.tvManageUnit = Utils.findRequiredViewAsType(source, R.id.tv_manage_unit, "field 'tvManageUnit'", TextView.class);
    target.tvCompanyService = Utils.findRequiredViewAsType(source, R.id.tv_company_service, "field 'tvCompanyService'", TextView.class);
    target.tvEquiInfo = Utils.findRequiredViewAsType(source, R.id.tv_equi_info, "field 'tvEquiInfo'", TextView.class);
    target.tvManNum = Utils.findRequiredViewAsType(source, R.id.tv_man_num, "field 'tvManNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnZZJichuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind throws above instead of running the
    // nulling again.
    this.target = null;

    target.tvCompanyName = null;
    target.tvLegalPerson = null;
    target.tvLegalSex = null;
    target.tvLegalNation = null;
    target.tvLegalIdcard = null;
    target.tvLegalContact = null;
    target.tvCompanyArea = null;
    target.tvCompanyAddress = null;
    target.tvCompanyClass = null;
    target.tvSecComLicenceCide = null;
    target.tvSecComLicenceDate = null;
    target.tvSecComLicenceOrg = null;
    target.ivXkz = null;
    target.tvUnitType = null;
    target.tvManageUnit = null;
    target.tvCompanyService = null;
    target.tvEquiInfo = null;
    target.tvManNum = null;

    // Detaching the listener drops its reference to target, so the view no longer keeps the
    // activity reachable after unbinding.
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
