/*
 * Shows one company's detail record on a single screen. initView reads orgId and companyClass from
 * the launching Intent and creates the presenter. initData puts those two values into the request
 * map and asks the presenter to load. The presenter answers through the Contract.View callbacks:
 * onSuccess parses the reply, replaces any missing part with an empty object and hands it to
 * setValue, which fills the text views and loads up to three images with Glide. setValue also
 * stores the full image URLs in fields, and onClick later reads them to open a single image in
 * ImagePagerActivity.
 */
package com.bellarex.gongan.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initData uses the presenter and both extras that initView sets, so initView has to run first.
 */
public class BaoAnFuwuJichuActivity extends BaseActivity implements CompanyInforDetailsContract.View {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_service_contacts)
    TextView tvServiceContacts;
    @BindView(R.id.tv_service_contactTel)
    TextView tvServiceContactTel;
    @BindView(R.id.tv_service_contacts_idcard)
    TextView tvServiceContactsIdcard;
    @BindView(R.id.tv_social_code)
    TextView tvSocialCode;
    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_legal_sex)
    TextView tvLegalSex;
    @BindView(R.id.tv_legal_nation)
    TextView tvLegalNation;
    @BindView(R.id.tv_legal_idcard)
    TextView tvLegalIdcard;
    @BindView(R.id.tv_legal_contact)
    TextView tvLegalContact;
    @BindView(R.id.tv_manage_unit)
    TextView tvManageUnit;
    @BindView(R.id.tv_fuwu_title)
    TextView tvFuwuTitle;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.iv_xkz)
    ImageView ivXkz;
    @BindView(R.id.iv_yyzz)
    ImageView ivYyzz;
    @BindView(R.id.tv_sec_com_licence_cide)
    TextView tvSecComLicenceCide;
    @BindView(R.id.tv_sec_com_licence_date)
    TextView tvSecComLicenceDate;
    @BindView(R.id.tv_sec_com_licence_org)
    TextView tvSecComLicenceOrg;
    @BindView(R.id.tv_register_amount)
    TextView tvRegisterAmount;
    @BindView(R.id.tv_business_license_startdate)
    TextView tvBusinessLicenseStartdate;
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R.id.tv_long_time)
    TextView tvLongTime;
    @BindView(R.id.tv_jinyin)
    TextView tvJinyin;
    @BindView(R.id.tv_business_range)
    TextView tvBusinessRange;
    @BindView(R.id.tv_company_service)
    TextView tvCompanyService;
    @BindView(R.id.tv_company_area)
    TextView tvCompanyArea;

    /**
     * getStringExtra returns null when the extra is absent, and that null then goes into the
     * request map unchanged.
     */
    String orgId;
    String companyClass;
    /**
     * header, yyzz and xkz hold full image URLs. They are assigned only in setValue, when both the
     * URL prefix and the relative path are non-empty, so they stay null until a load succeeds.
     */
    String header;
    String yyzz;
    String xkz;
    private CompanyInforDetailsPresenter presenter;
    /**
     * Holds the request parameters. It is a field, so a second call to initData overwrites the
     * same three keys instead of adding new entries.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jc2;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        toolBarName="基础信息";
        toolBarLeftState="V";
        // The activity is passed both as the context and as the view, so the load results come
        // back to the callbacks below.
        presenter = new CompanyInforDetailsPresenter(this, this);
    }

    @Override
    protected void initData() {
        map.put("orgId", orgId);
        map.put("companyClass", companyClass);
        // The value "1" is fixed and is sent on every request.
        map.put("type", "1");
        presenter.loadDetails(this, map);
    }

    @OnClick({R.id.iv_xkz, R.id.iv_header, R.id.iv_yyzz})
    public void onClick(View view) {
        // All three cases do the same thing: the tapped image's URL goes into a one-element list
        // and the pager opens at index 0. If the URL is still null or empty, the tap is ignored.
        switch (view.getId()) {
            case R.id.iv_header:
                if (AppUtils.isNotEmpty(header)) {
                    List<String> list = new ArrayList<>();
                    list.add(header);
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    // The cast compiles because ArrayList is Serializable. The keys "image_urls"
                    // and "image_index" must match the ones ImagePagerActivity reads.
                    intent.putExtra("image_urls", (Serializable) list);
                    intent.putExtra("image_index", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
                break;
            case R.id.iv_xkz:
                if (AppUtils.isNotEmpty(xkz)) {
                    List<String> list = new ArrayList<>();
                    list.add(xkz);
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", (Serializable) list);
                    intent.putExtra("image_index", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
                break;
            case R.id.iv_yyzz:
                if (AppUtils.isNotEmpty(yyzz)) {
                    List<String> list = new ArrayList<>();
                    list.add(yyzz);
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", (Serializable) list);
                    intent.putExtra("image_index", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * company and service must be non-null, and onSuccess guarantees this. Most labels come from
     * the entities, but class, sex, nation, unit, service type, area, company type and longTime
     * are read as ready-made strings from the map.
     */
    private void setValue(Map<String, String> map, DataCompanyInfoEntity company, DataServiceCompanyInfoEntity service) {
        tvServiceContacts.setText(service.getApplyName());
        tvServiceContactTel.setText(service.getApplyPhone());
        tvServiceContactsIdcard.setText(service.getApplyIdcard());
        tvSocialCode.setText(company.getSocialCode());
        // If urlHead is empty, no image loads and all three URL fields keep their previous values.
        // Otherwise each URL is urlHead plus the relative path, for example "U/" + "p.png" gives
        // "U/p.png".
        if (AppUtils.isNotEmpty(map.get("urlHead"))) {
            if(AppUtils.isNotEmpty(service.getPhotoUrl())){
                header = map.get("urlHead") + service.getPhotoUrl();
                Glide.with(this).load(header).into(ivHeader);
            }
            if(AppUtils.isNotEmpty(service.getSecComLicenceUrl())){
                xkz = map.get("urlHead") + service.getSecComLicenceUrl();
                Glide.with(this).load(xkz).into(ivXkz);
            }
            if(AppUtils.isNotEmpty(service.getBusinessUrl())){
                yyzz = map.get("urlHead") + service.getBusinessUrl();
                Glide.with(this).load(yyzz).into(ivYyzz);
            }
        }
        tvCompanyClass.setText(map.get("companyClass"));
        tvCompanyName.setText(company.getCompanyName());
        tvLegalPerson.setText(company.getLegalPerson());
        tvLegalSex.setText(map.get("sex"));
        tvLegalNation.setText(map.get("legalNation"));
        tvLegalIdcard.setText(company.getLegalPersonIdcard());
        tvLegalContact.setText(company.getLegalPersonContact());
        tvManageUnit.setText(map.get("manageUnit"));
        tvCompanyService.setText(map.get("serviceType"));
        tvCompanyArea.setText(map.get("area"));
        tvCompanyAddress.setText(company.getCompanyAddress());
        tvSecComLicenceCide.setText(service.getSecComLicenceCide());
        tvSecComLicenceDate.setText(service.getSecComLicenceDate());
        tvSecComLicenceOrg.setText(service.getSecComLicenceOrg());
        tvRegisterAmount.setText(service.getRegisterAmount());
        tvBusinessLicenseStartdate.setText(service.getBusinessLicenseStartdate());
        tvCompanyType.setText(map.get("companyType"));
        tvLongTime.setText(map.get("longTime"));
        tvBusinessRange.setText(service.getBusinessRange());
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void onSuccess(String jsonStr, String statistic) {
        // statistic is read as a flat string-to-string map, so nested values in it would not come
        // out as strings.
        Map<String, String> map = JSONObject.parseObject(statistic, new TypeReference<Map<String, String>>() {
        });
        JSONObject obj = JSONObject.parseObject(jsonStr);
        // The two sub-objects are taken out as JSON text and then parsed a second time into their
        // entity classes.
        String company = obj.getString("company");
        String service = obj.getString("serviceCompany");
        DataCompanyInfoEntity companyEntity = JSONObject.parseObject(company, DataCompanyInfoEntity.class);
        DataServiceCompanyInfoEntity serviceEntity = JSONObject.parseObject(service, DataServiceCompanyInfoEntity.class);
        // Substituting an empty map and empty entities lets setValue call get and the getters
        // without null checks. The matching views then show whatever those empty objects return.
        if (map == null) {
            map = new HashMap<>();
        }
        if (companyEntity == null) {
            companyEntity = new DataCompanyInfoEntity();
        }
        if (serviceEntity == null) {
            serviceEntity = new DataServiceCompanyInfoEntity();
        }
        setValue(map, companyEntity, serviceEntity);
    }

    /**
     * Failures and code messages are not handled here, so a failed load leaves every view as the
     * layout defines it.
     */
    @Override
    public void failLoading(String message) {

    }

    @Override
    public void codeMessage(String code, String message) {

    }
}
