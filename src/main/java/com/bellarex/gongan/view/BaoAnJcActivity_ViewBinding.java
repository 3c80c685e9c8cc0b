/*
 * Connects BaoAnJcActivity's view fields to the views of its layout and later releases them. The
 * one-argument constructor looks the views up under the activity window's decor view, while the
 * two-argument form accepts any root view. Every lookup requires a view with the given id and
 * type, so a layout that lacks one fails here, at binding time. unbind clears the references and
 * may run only once per binding object.
 */
package com.bellarex.gongan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellarex.gongan.R;

public class BaoAnJcActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null is also how a second unbind is
   * detected.
   */
  private BaoAnJcActivity target;

  @UiThread
  public BaoAnJcActivity_ViewBinding(BaoAnJcActivity target) {
    // The decor view is the window's top view and contains everything set as content. Binding
    // before the content view is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoAnJcActivity_ViewBinding(BaoAnJcActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id and casts the view to the given class. The quoted field
    // name only appears in the exception message when the view is missing or has the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'tvBloodType'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvPoliticalOutlook = Utils.findRequiredViewAsType(source, R.id.tv_political_outlook, "field 'tvPoliticalOutlook'", TextView.class);
    target.tvEducationLevel = Utils.findRequiredViewAsType(source, R.id.tv_education_level, "field 'tvEducationLevel'", TextView.class);
    target.tvMilitaryStatus = Utils.findRequiredViewAsType(source, R.id.tv_military_status, "field 'tvMilitaryStatus'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    target.tvDrivingVerhicle = Utils.findRequiredViewAsType(source, R.id.tv_driving_verhicle, "field 'tvDrivingVerhicle'", TextView.class);
    target.tvDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_driver_license, "field 'tvDriverLicense'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
    target.tvRegistrant = Utils.findRequiredViewAsType(source, R.id.tv_registrant, "field 'tvRegistrant'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvHouseholdDetails = Utils.findRequiredViewAsType(source, R.id.tv_household_details, "field 'tvHouseholdDetails'", TextView.class);
    target.tvMainFamilyMembers = Utils.findRequiredViewAsType(source, R.id.tv_main_family_members, "field 'tvMainFamilyMembers'", TextView.class);
    target.tvEducationExperience = Utils.findRequiredViewAsType(source, R.id.tv_education_experience, "field 'tvEducationExperience'", TextView.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_work_experience, "field 'tvWorkExperience'", TextView.class);
    target.tvPresentAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_present_address_details, "field 'tvPresentAddressDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoAnJcActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as used before the view fields are
    // nulled.
    this.target = null;

    // Nulling each field drops the activity's references to its view tree. Any later setDate call
    // on these fields would throw a NullPointerException.
    target.ivHeader = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvBloodType = null;
    target.tvBirthday = null;
    target.tvPoliticalOutlook = null;
    target.tvEducationLevel = null;
    target.tvMilitaryStatus = null;
    target.tvIdcard = null;
    target.tvMaritalStatus = null;
    target.tvDrivingVerhicle = null;
    target.tvDriverLicense = null;
    target.tvHealth = null;
    target.tvRegistrant = null;
    target.tvStartDate = null;
    target.tvCreateDate = null;
    target.tvHouseholdDetails = null;
    target.tvMainFamilyMembers = null;
    target.tvEducationExperience = null;
    target.tvWorkExperience = null;
    target.tvPresentAddressDetails = null;
  }
}
