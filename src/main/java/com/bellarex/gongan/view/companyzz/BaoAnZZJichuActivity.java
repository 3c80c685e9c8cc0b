/*
 * Shows the basic details of one company. Two JSON payloads from the presenter become a label map,
 * a company entity and a second entity, which are written into read-only fields. initView takes
 * orgId and companyClass from the intent and creates the presenter, and initData uses both to send
 * one request with type "1". onSuccess falls back to empty objects for anything missing, then
 * setDate fills the views and, when an image address is present, loads it and remembers it in xkz.
 * Tapping that image opens ImagePagerActivity on it.
 */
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
    /**
     * Full address of the image shown in ivXkz, built in setDate; it stays null until an answer
     * carries both parts, and onClick does nothing while it is empty.
     */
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

    @Override
    protected void initData() {
        // Relies on presenter and orgId being set by initView; if the extras are missing, the map
        // carries null for them.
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
    public void codeMessage(String code, String msg) {

    }

    @Override
    public void onSuccess(String json, String labelsJson) {
        // Display labels such as companyClass, sex, area and typeName come from labelsJson as
        // a flat string map. Entity fields come from the "company" and "serviceCompany" objects in
        // json.
        Map<String, String> labels = JSONObject.parseObject(labelsJson, new TypeReference<Map<String, String>>() {
        });
        // json is read as an object and each part is parsed on its own, so either part may be
        // absent; a null result for either is replaced below by an empty entity.
        JSONObject jsonObject = JSONObject.parseObject(json);
        String companyJson = jsonObject.getString("company");
        String confessUnitJson = jsonObject.getString("serviceCompany");
        DataCompanyInfoEntity company = JSONObject.parseObject(companyJson, DataCompanyInfoEntity.class);
        DataConfessUnitInfoEntity confessUnit = JSONObject.parseObject(confessUnitJson, DataConfessUnitInfoEntity.class);
        // After these fallbacks setDate never receives null. Missing values only give null from
        // getters and map lookups, which TextView shows as empty text.
        if (labels == null) {
            labels = new HashMap<>();
        }
        if (company == null) {
            company = new DataCompanyInfoEntity();
        }
        if (confessUnit == null) {
            confessUnit = new DataConfessUnitInfoEntity();
        }

        setDate(labels, company, confessUnit);

    }

    /**
     * Opens ImagePagerActivity with a one-item list holding xkz and index 0; the ArrayList is cast
     * to Serializable to select the putExtra overload that accepts it.
     */
    @OnClick(R.id.iv_xkz)
    public void onClick(View view) {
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
    }

    /**
     * Label-map values and entity getters go straight into their TextViews. The image is loaded
     * only when both the head and url parts are non-empty, and the two are joined with no
     * separator; for example, head "ab" and url "cd" give "abcd". The same drawable serves as
     * placeholder and error image, so a failed load looks like the not-yet-loaded state.
     */
    private void setDate(Map<String, String> labels, DataCompanyInfoEntity company, DataConfessUnitInfoEntity confessUnit) {
        tvCompanyClass.setText(labels.get("companyClass"));
        tvCompanyName.setText(company.getCompanyName());
        tvLegalPerson.setText(company.getLegalPerson());
        tvLegalSex.setText(labels.get("sex"));
        tvLegalNation.setText(labels.get("legalNation"));
        tvLegalIdcard.setText(company.getLegalPersonIdcard());
        tvLegalContact.setText(company.getLegalPersonContact());
        tvManageUnit.setText(labels.get("manageUnit"));
        tvCompanyService.setText(labels.get("serviceType"));
        tvCompanyArea.setText(labels.get("area"));
        tvCompanyAddress.setText(company.getCompanyAddress());
        if (AppUtils.isNotEmpty(confessUnit.getRecordProveUrl()) && AppUtils.isNotEmpty(confessUnit.getRecordProveHead())) {
            xkz = confessUnit.getRecordProveHead() + confessUnit.getRecordProveUrl();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.xukezheng);
            requestOptions.error(R.mipmap.xukezheng);
            Glide
                    .with(this)
                    .load(xkz)
                    .apply(requestOptions)
                    .into(ivXkz);
        }

        tvSecComLicenceCide.setText(confessUnit.getRecordNumber());
        tvSecComLicenceDate.setText(confessUnit.getRecordProveDate());
        tvSecComLicenceOrg.setText(confessUnit.getRecordProvePolice());
        tvUnitType.setText(labels.get("typeName"));
        tvManNum.setText(confessUnit.getPersonNum());
        tvEquiInfo.setText(confessUnit.getEquipmentInfo());
    }
}
