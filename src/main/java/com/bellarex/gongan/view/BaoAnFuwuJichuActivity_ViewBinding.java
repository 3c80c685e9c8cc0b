/*
 * Links the activity's fields to the views in a root view by looking up each resource id, and
 * registers click listeners on the three image views that forward to the activity's onClick.
 * Lookups fail with the quoted field description when a required id is missing or has the wrong
 * view type. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind nulls every bound field and can succeed only once per instance.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnFuwuJichuActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind call is detected.
   */
  private BaoAnFuwuJichuActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view later.
   */
  private View view2131230933;

  private View view2131230955;

  private View view2131230956;

  @UiThread
  public BaoAnFuwuJichuActivity_ViewBinding(BaoAnFuwuJichuActivity target) {
    // The lookups search the window's decor view, so this must run after the activity's layout is
    // set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnFuwuJichuActivity_ViewBinding(final BaoAnFuwuJichuActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if R.id.iv_header is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    // castView checks that the found view is really an ImageView before assigning it.
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view2131230933 = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap should not open the
    // image pager twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the images apart by view id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check that the image fields do in
    // two steps.
    target.tvServiceContacts = Utils.findRequiredViewAsType(source, R.id.tv_service_contacts, "field 'tvServiceContacts'", TextView.class);
    target.tvServiceContactTel = Utils.findRequiredViewAsType(source, R.id.tv_service_contactTel, "field 'tvServiceContactTel'", TextView.class);
    target.tvServiceContactsIdcard = Utils.findRequiredViewAsType(source, R.id.tv_service_contacts_idcard, "field 'tvServiceContactsIdcard'", TextView.class);
    target.tvSocialCode = Utils.findRequiredViewAsType(source, R.id.tv_social_code, "field 'tvSocialCode'", TextView.class);
    target.tvCompanyClass = Utils.findRequiredViewAsType(source, R.id.tv_company_class, "field 'tvCompanyClass'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.tvLegalSex = Utils.findRequiredViewAsType(source, R.id.tv_legal_sex, "field 'tvLegalSex'", TextView.class);
    target.tvLegalNation = Utils.findRequiredViewAsType(source, R.id.tv_legal_nation, "field 'tvLegalNation'", TextView.class);
    target.tvLegalIdcard = Utils.findRequiredViewAsType(source, R.id.tv_legal_idcard, "field 'tvLegalIdcard'", TextView.class);
    target.tvLegalContact = Utils.findRequiredViewAsType(source, R.id.tv_legal_contact, "field 'tvLegalContact'", TextView.class);
    target.tvManageUnit = Utils.findRequiredViewAsType(source, R.id.tv_manage_unit, "field 'tvManageUnit'", TextView.class);
    target.tvFuwuTitle = Utils.findRequiredViewAsType(source, R.id.tv_fuwu_title, "field 'tvFuwuTitle'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    // Bound the same way as iv_header: required lookup, typed cast, stored for unbind, then a
    // listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.iv_xkz, "field 'ivXkz' and method 'onClick'");
    target.ivXkz = Utils.castView(view, R.id.iv_xkz, "field 'ivXkz'", ImageView.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yyzz, "field 'ivYyzz' and method 'onClick'");
    target.ivYyzz = Utils.castView(view, R.id.iv_yyzz, "field 'ivYyzz'", ImageView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSecComLicenceCide = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_cide, "field 'tvSecComLicenceCide'", TextView.class);
    target.tvSecComLicenceDate = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_date, "field 'tvSecComLicenceDate'", TextView.class);
    target.tvSecComLicenceOrg = Utils.findRequiredViewAsType(source, R.id.tv_sec_com_licence_org, "field 'tvSecComLicenceOrg'", TextView.class);
    target.tvRegisterAmount = Utils.findRequiredViewAsType(source, R.id.tv_register_amount, "field 'tvRegisterAmount'", TextView.class);
    target.tvBusinessLicenseStartdate = Utils.findRequiredViewAsType(source, R.id.tv_business_license_startdate, "field 'tvBusinessLicenseStartdate'", TextView.class);
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    target.tvLongTime = Utils.findRequiredViewAsType(source, R.id.tv_long_time, "field 'tvLongTime'", TextView.class);
    target.tvJinyin = Utils.findRequiredViewAsType(source, R.id.tv_jinyin, "field 'tvJinyin'", TextView.class);
    target.tvBusinessRange = Utils.findRequiredViewAsType(source, R.id.tv_business_range, "field 'tvBusinessRange'", TextView.class);
    target.tvCompanyService = Utils.findRequiredViewAsType(source, R.id.tv_company_service, "field 'tvCompanyService'", TextView.class);
    target.tvCompanyArea = Utils.findRequiredViewAsType(source, R.id.tv_company_area, "field 'tvCompanyArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnFuwuJichuActivity target = this.target;
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a failure partway through still leaves the binding
    // marked as unbound.
    this.target = null;

    // After this, any code in the activity that touches these fields gets null rather than a view
    // from the old hierarchy.
    target.ivHeader = null;
    target.tvServiceContacts = null;
    target.tvServiceContactTel = null;
    target.tvServiceContactsIdcard = null;
    target.tvSocialCode = null;
    target.tvCompanyClass = null;
    target.tvCompanyName = null;
    target.tvLegalPerson = null;
    target.tvLegalSex = null;
    target.tvLegalNation = null;
    target.tvLegalIdcard = null;
    target.tvLegalContact = null;
    target.tvManageUnit = null;
    target.tvFuwuTitle = null;
    target.tvCompanyAddress = null;
    target.ivXkz = null;
    target.ivYyzz = null;
    target.tvSecComLicenceCide = null;
    target.tvSecComLicenceDate = null;
    target.tvSecComLicenceOrg = null;
    target.tvRegisterAmount = null;
    target.tvBusinessLicenseStartdate = null;
    target.tvCompanyType = null;
    target.tvLongTime = null;
    target.tvJinyin = null;
    target.tvBusinessRange = null;
    target.tvCompanyService = null;
    target.tvCompanyArea = null;

    // The anonymous listeners capture target, so removing them lets the views stop referencing the
    // activity.
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
