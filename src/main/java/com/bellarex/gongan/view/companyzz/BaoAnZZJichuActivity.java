package com.bellarex.gongan.view.companyzz;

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
import com.bumptech.glide.request.RequestOptions;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataConfessUnitInfoEntity;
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
 * Shows a company's basic information and its permit image, using request type "1" for one orgId
 * and companyClass.
 */
public class BaoAnZZJichuActivity extends BaseActivity implements CompanyInforDetailsContract.View {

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
    @BindView(R.id.tv_company_area)
    TextView tvCompanyArea;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.tv_sec_com_licence_cide)
    TextView tvSecComLicenceCide;
    @BindView(R.id.tv_sec_com_licence_date)
    TextView tvSecComLicenceDate;
    @BindView(R.id.tv_sec_com_licence_org)
    TextView tvSecComLicenceOrg;
    @BindView(R.id.iv_xkz)
    ImageView ivXkz;
    @BindView(R.id.tv_unit_type)
    TextView tvUnitType;
    @BindView(R.id.tv_manage_unit)
    TextView tvManageUnit;
    @BindView(R.id.tv_company_service)
    TextView tvCompanyService;
    @BindView(R.id.tv_equi_info)
    TextView tvEquiInfo;
    @BindView(R.id.tv_man_num)
    TextView tvManNum;
    String xkz;


    Map<String, String> map = new HashMap<>();
    private CompanyInforDetailsPresenter presenter;
    String header;
    String yyzz;
    String companyClass;
    String orgId;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_zz_jc;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        toolBarName = "基础信息";
        toolBarLeftState = "V";
        presenter = new CompanyInforDetailsPresenter(this, this);

    }

    /**
     * Uses orgId and companyClass read from the intent in initView, so a null extra is sent as a
     * null map value.
     */
    @Override
    protected void initData() {
        map.put("orgId", orgId);
        map.put("companyClass", companyClass);
        map.put("type", "1");
        presenter.loadDetails(this, map);
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String message) {

    }

    @Override
    public void codeMessage(String str, String testMessage) {

    }

    @Override
    public void onSuccess(String json, String requestJsonstr) {
        // Display labels such as companyClass, sex, area and typeName come from requestJsonstr as
        // a flat string map. Entity fields come from the "company" and "serviceCompany" objects in
        // json.
        Map<String, String> maps = JSONObject.parseObject(requestJsonstr, new TypeReference<Map<String, String>>() {
        });
        JSONObject jsonObject = JSONObject.parseObject(json);
        String str = jsonObject.getString("company");
        String str1 = jsonObject.getString("serviceCompany");
        DataCompanyInfoEntity cin = JSONObject.parseObject(str, DataCompanyInfoEntity.class);
        DataConfessUnitInfoEntity coniEn = JSONObject.parseObject(str1, DataConfessUnitInfoEntity.class);
        // Missing parts are replaced with empty objects, so setDate can call getters without null
        // checks.
        if (maps == null) {
            maps = new HashMap<>();
        }
        if (cin == null) {
            cin = new DataCompanyInfoEntity();
        }
        if (coniEn == null) {
            coniEn = new DataConfessUnitInfoEntity();
        }

        setDate(maps, cin, coniEn);

    }

    @OnClick(R.id.iv_xkz)
    public void onClick(View view) {
        // xkz is set only when both the permit URL head and path were present, so tapping a
        // placeholder image does nothing.
        if (AppUtils.isNotEmpty(xkz)) {
            List<String> list = new ArrayList<>();
            list.add(xkz);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            // The viewer receives a one-item list and opens at index 0.
            intent.putExtra("image_urls", (Serializable) list);
            intent.putExtra("image_index", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
        }
    }

    private void setDate(Map<String, String> maps, DataCompanyInfoEntity cie, DataConfessUnitInfoEntity ccie) {
        tvCompanyClass.setText(maps.get("companyClass"));
        tvCompanyName.setText(cie.getCompanyName());
        tvLegalPerson.setText(cie.getLegalPerson());
        tvLegalSex.setText(maps.get("sex"));
        tvLegalNation.setText(maps.get("legalNation"));
        tvLegalIdcard.setText(cie.getLegalPersonIdcard());
        tvLegalContact.setText(cie.getLegalPersonContact());
        tvManageUnit.setText(maps.get("manageUnit"));
        tvCompanyService.setText(maps.get("serviceType"));
        tvCompanyArea.setText(maps.get("area"));
        tvCompanyAddress.setText(cie.getCompanyAddress());
        if (AppUtils.isNotEmpty(ccie.getRecordProveUrl()) && AppUtils.isNotEmpty(ccie.getRecordProveHead())) {
            // The full image address is the head followed by the path. The placeholder and the
            // error image are the same, so a failed load looks like no image.
            xkz = ccie.getRecordProveHead() + ccie.getRecordProveUrl();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.xukezheng);
            requestOptions.error(R.mipmap.xukezheng);
            Glide
                    .with(this)
                    .load(xkz)
                    .apply(requestOptions)
                    .into(ivXkz);
        }

        tvSecComLicenceCide.setText(ccie.getRecordNumber());
        tvSecComLicenceDate.setText(ccie.getRecordProveDate());
        tvSecComLicenceOrg.setText(ccie.getRecordProvePolice());
        tvUnitType.setText(maps.get("typeName"));
        tvManNum.setText(ccie.getPersonNum());
        tvEquiInfo.setText(ccie.getEquipmentInfo());
    }
}
