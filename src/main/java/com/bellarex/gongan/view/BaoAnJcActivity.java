/*
 * Shows a security guard's basic profile on a read-only screen. The launching Intent carries a
 * serializable string map whose values are JSON text. initData parses those values into a person
 * entity, a company log list, a certificate entity and a code dictionary. When a key is absent or
 * empty, the empty default created with the field is kept. setDate then copies the values into the
 * TextViews and the header image. The view fields carry ButterKnife annotations that tie each one
 * to a layout id.
 */
package com.bellarex.gongan.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataPersonCertificatesInfoEntity;
import com.bellarex.gongan.model.baoan.DataPersonCompanyLogEntity;
import com.bellarex.gongan.model.baoan.DataSecurityPersonInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保安基础信息
 */

public class BaoAnJcActivity extends BaseActivity {
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_blood_type)
    TextView tvBloodType;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_political_outlook)
    TextView tvPoliticalOutlook;
    @BindView(R.id.tv_education_level)
    TextView tvEducationLevel;
    @BindView(R.id.tv_military_status)
    TextView tvMilitaryStatus;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.tv_driving_verhicle)
    TextView tvDrivingVerhicle;
    @BindView(R.id.tv_driver_license)
    TextView tvDriverLicense;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.tv_registrant)
    TextView tvRegistrant;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_household_details)
    TextView tvHouseholdDetails;
    @BindView(R.id.tv_main_family_members)
    TextView tvMainFamilyMembers;
    @BindView(R.id.tv_education_experience)
    TextView tvEducationExperience;
    @BindView(R.id.tv_work_experience)
    TextView tvWorkExperience;
    @BindView(R.id.tv_present_address_details)
    TextView tvPresentAddressDetails;
    /**
     * Raw Intent payload, keyed by entity, log, certificate, codeDic and urlHead. It stays null
     * until initView reads the extra, and initData replaces a null with an empty map so the later
     * get calls cannot throw.
     */
    Map<String,String> map = null;
    /**
     * Non-null default, so setDate can call getters even when the payload has no entity.
     */
    DataSecurityPersonInfoEntity entity = new DataSecurityPersonInfoEntity();
    DataPersonCertificatesInfoEntity certificate = new DataPersonCertificatesInfoEntity();
    /**
     * Company log entries, of which only the first is shown. setDate checks for null as well as
     * for empty, because the parsed value replaces this default.
     */
    List<DataPersonCompanyLogEntity> listLog = new ArrayList<>();
    /**
     * Display labels keyed by field name: bloodType, politicalOutlook, educationLevel,
     * militaryStatus, maritalStatus and health. A missing key yields null, which TextView.setText
     * shows as blank.
     */
    Map<String,String> mapCode = new HashMap<>();
    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_baoan_msg;
    }

    @Override
    protected void initView() {
        toolBarName = "基础信息";
        toolBarLeftState = "V";
        // Unchecked cast, so the extra must have been put as a string-to-string map. With no extra
        // the result is null.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
    }

    @Override
    protected void initData() {
        if(map==null){
            map = new HashMap<>();
        }
        // Each payload entry is parsed only when present and non-empty, so a missing key keeps the
        // field's default instead of overwriting it with null.
        if(AppUtils.isNotEmpty(map.get("entity"))){
            entity = JSONObject.parseObject(map.get("entity"),DataSecurityPersonInfoEntity.class);
        }
        if(AppUtils.isNotEmpty(map.get("log"))){
            // TypeReference keeps the generic element type, so fastjson builds
            // DataPersonCompanyLogEntity items rather than plain JSON objects.
            listLog = JSONObject.parseObject(map.get("log"),new TypeReference<List<DataPersonCompanyLogEntity>>(){});
        }
        if(AppUtils.isNotEmpty(map.get("certificate"))){
            certificate = JSONObject.parseObject(map.get("certificate"),DataPersonCertificatesInfoEntity.class);
        }
        if(AppUtils.isNotEmpty(map.get("codeDic"))){
            mapCode = JSONObject.parseObject(map.get("codeDic"),new TypeReference<Map<String,String>>(){});
        }

        // Runs after all parsing, so every view reads the final values.
        setDate();
    }

    private void setDate() {
        // The photo loads only when both the base URL and the photo path exist. The request URL is
        // their plain concatenation with no separator added. The same image is shown while loading
        // and on error.
        if(AppUtils.isNotEmpty(map.get("urlHead"))&&AppUtils.isNotEmpty(entity.getPhotoUrl())){
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.yicunzhao).error(R.mipmap.yicunzhao);
            Glide.with(this).load(map.get("urlHead")+entity.getPhotoUrl()).apply(options).into(ivHeader);
        }
        tvName.setText(entity.getName());
        if(AppUtils.isNotEmpty(entity.getIdcard())){
            // Age is derived from the ID number, not from the birthday field, and is shown with
            // the 岁 suffix: an age of 35 becomes 35岁.
            int age = DateFormatUtil.IdNOToAge(entity.getIdcard());
            tvAge.setText(age+"岁");
        }
        // The cm unit is added only when a height exists, so an empty height leaves the view's
        // layout text untouched.
        if(AppUtils.isNotEmpty(entity.getHeight())){
            tvHeight.setText(entity.getHeight()+"cm");
        }
        tvBloodType.setText(mapCode.get("bloodType"));
        tvBirthday.setText(entity.getBirthday());
        tvPoliticalOutlook.setText(mapCode.get("politicalOutlook"));
        tvEducationLevel.setText(mapCode.get("educationLevel"));
        tvMilitaryStatus.setText(mapCode.get("militaryStatus"));
        tvIdcard.setText(entity.getIdcard());
        tvMaritalStatus.setText(mapCode.get("maritalStatus"));
        tvDrivingVerhicle.setText(entity.getDrivingVerhicle());
        tvDriverLicense.setText(entity.getDriverLicense());
        tvHealth.setText(mapCode.get("health"));

        // Only the first log entry fills registrant, start date and creation date. With no entries
        // those three views keep their layout text.
        if(listLog!=null&&listLog.size()>0){
            DataPersonCompanyLogEntity log = listLog.get(0);
            tvRegistrant.setText(log.getRegistrant());
            tvStartDate.setText(log.getStartDate());
            tvCreateDate.setText(log.getCreateDate());
        }
        if(AppUtils.isNotEmpty(entity.getHouseholdDetails())){
            // Tabs are stripped from the address text before display.
            tvHouseholdDetails.setText(entity.getHouseholdDetails().replace("\t",""));
        }
        if(AppUtils.isNotEmpty(entity.getPresentAddressDetails())){
            tvPresentAddressDetails.setText(entity.getPresentAddressDetails().replace("\t",""));
        }
        tvMainFamilyMembers.setText(entity.getMainFamilyMembers());
        tvEducationExperience.setText(entity.getEducationExperience());
        tvWorkExperience.setText(entity.getWorkExperience());
    }

}
