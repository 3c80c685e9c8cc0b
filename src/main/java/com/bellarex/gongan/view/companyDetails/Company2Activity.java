/*
 * Shows the details of one company for company class "2" and links out to its sub-screens.
 * initView takes orgId from the launching intent and builds the presenter. initData then sends
 * orgId and companyClass "2" through companyDetailLoad. Of the two detail callbacks, only
 * onSuccessZZDetail fills the header views. onViewClicked opens a screen for most tapped rows and
 * passes the same orgId and class, so each screen works on this company.
 */
package com.bellarex.gongan.view.companyDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataCompanyInfoEntity;
import com.bellarex.gongan.model.DataConfessUnitInfoEntity;
import com.bellarex.gongan.model.DataServiceCompanyInfoEntity;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.BaoAnBaActivity;
import com.bellarex.gongan.view.BaoAnJcxxActivity;
import com.bellarex.gongan.view.BaoAnJcxxxActivity;
import com.bellarex.gongan.view.BaoAnPxActivity;
import com.bellarex.gongan.view.companyzz.BaoAnZZDzActivity;
import com.bellarex.gongan.view.companyzz.BaoAnZZFgfzrActivity;
import com.bellarex.gongan.view.companyzz.BaoAnZZJichuActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 自招公司信息
 */
public class Company2Activity extends BaseActivity implements CompanyDetailsContract.View{

    /**
     * Clickable rows and the check button are bound by id and routed to onViewClicked, while the
     * text views after them receive the loaded details.
     */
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
    @BindView(R.id.jiancha)
    TextView jiancha;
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


    /**
     * Company id read from the launching intent and passed on as orgId to the sub-screens and as
     * objId to the check screen. If the intent lacks the extra it is null, and that null is sent
     * along unchanged.
     */
    String orgId;
    private CompanyDetailsPresenter presenter;
    /**
     * Request parameters for companyDetailLoad. Because initData puts the same two keys each time,
     * a repeated call overwrites them instead of growing the map.
     */
    Map<String,String> map=new HashMap<>();

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_company2;
    }

    /**
     * Sets orgId and presenter, both of which initData reads, so this has to run before initData.
     */
    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        presenter = new CompanyDetailsPresenter(this,this);
        toolBarName = "公司";
        toolBarLeftState = "V";
    }

    @Override
    protected void initData() {
        map.put("orgId",orgId);
        // This "2" matches the companyClass that every row in onViewClicked hands to the screen it
        // opens.
        map.put("companyClass","2");
        presenter.companyDetailLoad(this,map);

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
     * A single handler serves every bound view, and the switch on the view id picks the target
     * screen. Rows other than the check button pass companyClass "2" and orgId, so the opened
     * screen works on this company.
     */
    @OnClick({R.id.company_gl, R.id.company_jc, R.id.company_gd, R.id.company_dz, R.id.company_sb, R.id.company_px, R.id.company_ba, R.id.company_jcxx, R.id.company_jcxxx, R.id.jiancha})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.company_gl:
                // 防工防范责任人
                intent = new Intent(Company2Activity.this, BaoAnZZFgfzrActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_jc:
                // 基础
                intent = new Intent(Company2Activity.this, BaoAnZZJichuActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_gd:
                break;
            case R.id.company_dz:
                // 地址
                intent = new Intent(Company2Activity.this, BaoAnZZDzActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_sb:

                break;
            case R.id.company_px:
                //培训
                intent = new Intent(Company2Activity.this, BaoAnPxActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_ba:
                //备案
                intent = new Intent(Company2Activity.this, BaoAnBaActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            case R.id.company_jcxx:
                //检查信息
                intent = new Intent(Company2Activity.this, BaoAnJcxxActivity.class);
                intent.putExtra("companyClass","2");
                intent.putExtra("orgId", orgId);
                startActivity(intent);

                break;
            case R.id.company_jcxxx:
                //检查信息小（隐患整改）
                intent = new Intent(Company2Activity.this, BaoAnJcxxxActivity.class);
                intent.putExtra("companyClass", "2");
                intent.putExtra("orgId", orgId);
                intent.putExtra("objType","1");
                startActivity(intent);

                break;
            case R.id.jiancha:
                //检查
                intent = new Intent(Company2Activity.this, BaoAnJianchaSaoMiaoActivity.class);
                intent.putExtra("objType","1");
                intent.putExtra("objId",orgId);
                intent.putExtra("obj",tvCompanyName.getText().toString());
                startActivity(intent);
                break;
        }
    }


    /**
     * Callback for the other detail shape, which this screen leaves empty; its header is filled
     * only by onSuccessZZDetail.
     */
    @Override
    public void onSuccessDetail(DataCompanyInfoEntity baseCompany, DataServiceCompanyInfoEntity service, String inspect) {

    }

    @Override
    public void onSuccessZZDetail(DataCompanyInfoEntity baseCompany, DataConfessUnitInfoEntity confessUnit, String inspect) {

        // Null entities are swapped for fresh ones so the getters below run on an object instead
        // of dereferencing null.
        if (baseCompany == null) {
            baseCompany = new DataCompanyInfoEntity();
        }
        if (confessUnit == null) {
            confessUnit = new DataConfessUnitInfoEntity();
        }
        tvCompanyName.setText(baseCompany.getCompanyName());
        tvCompanyAddress.setText(baseCompany.getCompanyAddress());
        tvServiceLegalPersonContact.setText(baseCompany.getLegalPersonContact());
        tvLegalPerson.setText(baseCompany.getLegalPerson());
        // On this path the registered amount and the licence start date are set to fixed values
        // rather than read from either entity.
        tvServiceAmount.setText("0");
        tvServiceLicenseStartdate.setText("");
        // The service type is turned into a string before the lookup: 2 becomes "2" and shows
        // 自招保安公司. A null reference would become "null" and fall through to the default label.
        String stateStr=getServiceTypeStr(""+baseCompany.getServiceType());
        tvServiceType.setText(stateStr);
        tvInspect.setText(inspect);

    }

    /**
     * Maps a service-type code to a label. Exactly "2" gives 自招保安公司, and any other input,
     * including null or an empty string, gives 保安服务公司.
     */
    private String getServiceTypeStr(String serviceType){
        if("2".equals(serviceType)){
            return "自招保安公司";
        }else{
            return "保安服务公司";
        }
    }

    /**
     * Status codes are not acted on here, and error text reaches the user through failLoading.
     */
    @Override
    public void codeMessage(String code, String msg) {

    }
}
