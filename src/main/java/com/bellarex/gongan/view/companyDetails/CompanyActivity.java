/*
 * Shows the details of one company for company class "1", including its logo, and links to eleven
 * screens. initView reads orgId, builds the presenter and immediately requests the details through
 * getDate, which leaves initData empty. onSuccessDetail fills the header, loads the logo with
 * Glide and keeps the company entity, which the check button later reads for the company name.
 * Every other row passes companyClass "1" and orgId to the screen it opens.
 */
package com.bellarex.gongan.view.companyDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataConfessUnitInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.BaoAnBaActivity;
import com.bellarex.gongan.view.BaoAnDzActivity;
import com.bellarex.gongan.view.BaoAnFuwuJichuActivity;
import com.bellarex.gongan.view.BaoAnGdActivity;
import com.bellarex.gongan.view.BaoAnGlActivity;
import com.bellarex.gongan.view.BaoAnHtActivity;
import com.bellarex.gongan.view.BaoAnJcxxActivity;
import com.bellarex.gongan.view.BaoAnJcxxxActivity;
import com.bellarex.gongan.view.BaoAnPxActivity;
import com.bellarex.gongan.view.companyequi.CompanyEquiActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;

import java.util.HashMap;
import java.util.Map;

public class CompanyActivity extends BaseActivity implements CompanyDetailsContract.View {

    @BindView(R.id.company_jc)
    LinearLayout companyJc;
    @BindView(R.id.company_gd)
    LinearLayout companyGd;
    @BindView(R.id.company_gl)
    LinearLayout companyGl;
    @BindView(R.id.company_dz)
    LinearLayout companyDz;
    @BindView(R.id.company_sb)
    LinearLayout companySb;
    @BindView(R.id.company_px)
    LinearLayout companyPx;
    @BindView(R.id.company_ba)
    LinearLayout companyBa;
    @BindView(R.id.company_jcxx)
    LinearLayout companyJcxx;
    @BindView(R.id.company_jcxxx)
    LinearLayout companyJcxxx;
    @BindView(R.id.jc)
    TextView jc;
    /**
     * Logo image, written only when the loaded entity has a non-empty logo URL; otherwise it keeps
     * the layout's image.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.company_ht)
    LinearLayout companyHt;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_service_amount)
    TextView tvServiceAmount;
    @BindView(R.id.tv_service_license_startdate)
    TextView tvServiceLicenseStartdate;
    @BindView(R.id.tv_service_legal_person_contact)
    TextView tvServiceLegalPersonContact;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_inspect)
    TextView tvInspect;

    CompanyDetailsPresenter presenter;
    /**
     * Set by onSuccessDetail, which replaces a null argument with a new entity first, so it is
     * non-null after the first success. Before that it is null, and the check button allows for
     * that.
     */
    DataCompanyInfoEntity baseCompany;
    String orgId;
    /**
     * Request parameters reused on each getDate call, where the same two keys are overwritten
     * rather than added.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_company;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        presenter = new CompanyDetailsPresenter(this,this);
        toolBarName = "公司";
        toolBarLeftState = "V";
        // getDate calls presenter.companyDetailLoad, so it must come after the presenter is
        // assigned above.
        getDate();
    }

    /**
     * Loading already starts from initView, so nothing is left for this hook to do.
     */
    @Override
    protected void initData() {

    }

    /**
     * Asks the presenter for the class "1" details of orgId. Results come back through the View
     * callbacks, of which onSuccessDetail is the one this screen fills in.
     */
    private void getDate() {
        map.put("companyClass", "1");
        map.put("orgId", orgId);
        presenter.companyDetailLoad(this, map);
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String message) {
        T.showShort(this, message);
    }

    /**
     * Eleven ids share one handler, and the switch on the view id picks the screen. Every row
     * except the check button sends companyClass "1" and orgId.
     */
    @OnClick({R.id.company_gl, R.id.company_jc, R.id.company_gd, R.id.company_dz, R.id.company_sb, R.id.company_px, R.id.company_ht, R.id.company_ba, R.id.company_jcxx, R.id.company_jcxxx, R.id.jc})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.company_gl:
                // 防工防范责任人

                intent = new Intent(CompanyActivity.this, BaoAnGlActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_jc:
                // 基础
                intent = new Intent(CompanyActivity.this, BaoAnFuwuJichuActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);

                break;
            case R.id.company_gd:
                // 固定岗位
                intent = new Intent(CompanyActivity.this, BaoAnGdActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_dz:
                // 地址
                intent = new Intent(CompanyActivity.this, BaoAnDzActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);

                break;
            case R.id.company_sb:

                intent = new Intent(CompanyActivity.this, CompanyEquiActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_px:
                //培训
                intent = new Intent(CompanyActivity.this, BaoAnPxActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_ba:
                //备案
                intent = new Intent(CompanyActivity.this, BaoAnBaActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_jcxx:
                //检查信息
                intent = new Intent(CompanyActivity.this, BaoAnJcxxActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);

                break;
            case R.id.company_jcxxx:
                //检查信息小（隐患整改）
                intent = new Intent(CompanyActivity.this, BaoAnJcxxxActivity.class);
                // Also sends objType "1", which the plain check-info row does not.
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                intent.putExtra("objType","1");
                startActivity(intent);

                break;
            case R.id.company_ht:
                //合同
                intent = new Intent(CompanyActivity.this, BaoAnHtActivity.class);
                intent.putExtra("companyClass", "1");
                intent.putExtra("orgId", orgId);
                startActivity(intent);

                break;
            case R.id.jc:
                //检查
                 intent = new Intent(CompanyActivity.this, BaoAnJianchaSaoMiaoActivity.class);
                  intent.putExtra("objType","1");
                 intent.putExtra("objId",orgId);
                  // details may not have loaded yet
                  intent.putExtra("obj",baseCompany == null ? null : baseCompany.getCompanyName());
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onSuccessDetail(DataCompanyInfoEntity baseCompany, DataServiceCompanyInfoEntity service, String inspect) {
        // A new entity stands in for a missing one before it is stored. As a result
        // this.baseCompany is non-null after any successful load, and the getters below run on an
        // object.
        if(baseCompany==null){
            baseCompany=new DataCompanyInfoEntity();
        }
        this.baseCompany=baseCompany;
        // service gets the same treatment, so its two getters below do not dereference null.
        if(service==null){
            service = new DataServiceCompanyInfoEntity();
        }
        // The logo is fetched only for a non-empty URL. Glide loads it asynchronously into iv and
        // ties the request to this activity's lifecycle.
        if(AppUtils.isNotEmpty(baseCompany.getLogoUrl())){
            Glide.with(this).load(baseCompany.getLogoUrl()).into(iv);
        }

        tvCompanyName.setText(baseCompany.getCompanyName());
        tvCompanyAddress.setText(baseCompany.getCompanyAddress());
        tvServiceLegalPersonContact.setText(baseCompany.getLegalPersonContact());
        tvLegalPerson.setText(baseCompany.getLegalPerson());
        // Unlike the class "2" screen, the amount and licence start date here come from the
        // service entity.
        tvServiceAmount.setText(service.getRegisterAmount());
        tvServiceLicenseStartdate.setText(service.getBusinessLicenseStartdate());
        // For example, a service type of 2 becomes "2" and shows 自招保安公司. Any other value, or a
        // null reference turned into "null", shows 保安服务公司.
        String stateStr=getServiceTypeStr(""+baseCompany.getServiceType());
        tvServiceType.setText(stateStr);
        tvInspect.setText(inspect);
    }

    private String getServiceTypeStr(String serviceType){
        if("2".equals(serviceType)){
            return "自招保安公司";
        }else{
            return "保安服务公司";
        }
    }

    /**
     * This screen does not use the other callback shape, and its views are filled only through
     * onSuccessDetail.
     */
    @Override
    public void onSuccessZZDetail(DataCompanyInfoEntity baseCompany, DataConfessUnitInfoEntity confessUnit, String inspect) {

    }

    /**
     * Codes are not acted on here, and error text reaches the user through failLoading.
     */
    @Override
    public void codeMessage(String code, String msg) {

    }
}
