/*
 * Shows one security guard's details on a screen opened with a map of JSON strings under the extra
 * "map", as BaoAnJianchaActivity sends after a successful search. initView takes that map from the
 * intent, initData parses its entity, log, certificate and codeDic entries into fields, and
 * setDate copies those fields into the bound views. onViewClicked then opens a further screen for
 * the tapped row, passing the person's id in most branches, so those screens depend on entity
 * having been parsed.
 */
package com.bellarex.gongan.view.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.bellarex.gongan.view.BaoAnCongyeActivity;
import com.bellarex.gongan.view.BaoAnJcActivity;
import com.bellarex.gongan.view.BaoAnJcxxxActivity;
import com.bellarex.gongan.view.BaoAnKaoQinActivity;
import com.bellarex.gongan.view.BaoAnKsActivity;
import com.bellarex.gongan.view.BaoAnShebaoActivity;
import com.bellarex.gongan.view.BaoAnYouzhengActivity;
import com.bellarex.gongan.view.PersonDetails.PersonJcxxActivity;
import com.bellarex.gongan.view.PersonDetails.PersonPxActivity;
import com.bellarex.gongan.view.equi.PersonEquiActivity;
import com.bellarex.gongan.view.jiancha.BaoAnJianchaSaoMiaoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//保安详细信息   从检查页面跳转过来
public class BaoAnJcYouzhengActivity extends BaseActivity{

    @BindView(R.id.tv_jcxx)
    LinearLayout tvJcxx;
    @BindView(R.id.tv_bayz)
    LinearLayout tvBayz;
    @BindView(R.id.tv_sbxx)
    LinearLayout tvSbxx;
    @BindView(R.id.tv_pxxx)
    LinearLayout tvPxxx;
    @BindView(R.id.tv_ksxx)
    LinearLayout tvKsxx;
    @BindView(R.id.tv_jchengxx)
    LinearLayout tvJchengxx;
    @BindView(R.id.tv_shebeixx)
    LinearLayout tvShebeixx;
    @BindView(R.id.tv_congyejilu)
    LinearLayout tvCongyejilu;
    @BindView(R.id.tv_kaoqinxx)
    LinearLayout tvKaoqinxx;
    @BindView(R.id.tv_jianchaxx)
    LinearLayout tvJianchaxx;
    @BindView(R.id.jiancha)
    TextView jiancha;//检查
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_certificate_code)
    TextView tvCertificateCode;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_header)
    ImageView ivHeader;

    /**
     * Null until initView reads the intent extra; initData swaps a missing extra for an empty map,
     * and the tv_jcxx branch forwards it unchanged to BaoAnJcActivity.
     */
    Map<String,String> map = null;


    /**
     * Both start as empty objects so setDate and the click handlers can call their getters even
     * when the map lacks the matching key.
     */
    DataSecurityPersonInfoEntity entity = new DataSecurityPersonInfoEntity();
    DataPersonCertificatesInfoEntity certificate = new DataPersonCertificatesInfoEntity();

    /**
     * Only its first entry is ever shown; it stays empty when the "log" key is missing or empty.
     */
    List<DataPersonCompanyLogEntity> listLog  = new ArrayList<>();
    Map<String, String> mapCode = new HashMap<>();


    @Override
    protected void initView() {
        toolBarName = "保安员信息";
        toolBarLeftState ="V";

        // Unchecked cast: whatever map was put under "map" is used as String to String, and a
        // missing extra leaves map null here.
        map = (Map<String, String>) getIntent().getSerializableExtra("map");

    }

    @Override
    protected void initData() {

        // Guards a missing extra so each map.get below returns null instead of throwing.
        if(map== null){
            map = new HashMap<>();
        }

        // Each key is parsed only when its string is non-empty by AppUtils.isNotEmpty; otherwise
        // the field keeps the default it was built with.
        if(AppUtils.isNotEmpty(map.get("entity"))){
            entity = JSONObject.parseObject(map.get("entity"),DataSecurityPersonInfoEntity.class);
        }

        if(AppUtils.isNotEmpty(map.get("log"))){
            // The anonymous TypeReference keeps the generic element type, so fastjson builds
            // DataPersonCompanyLogEntity items rather than plain JSON objects.
            listLog = JSONObject.parseObject(map.get("log"),new TypeReference<List<DataPersonCompanyLogEntity>>() {
            });
        }

        if(AppUtils.isNotEmpty(map.get("certificate"))){
            certificate = JSONObject.parseObject(map.get("certificate"),DataPersonCertificatesInfoEntity.class);
        }

        if(AppUtils.isNotEmpty(map.get("codeDic"))){
            mapCode = JSONObject.parseObject(map.get("codeDic"),new TypeReference<Map<String,String>>(){});
        }

        // Runs after all four fields have been filled, since it reads each of them.
        setDate();

    }

    private void setDate() {
        // The photo loads only when both the prefix from the map and the entity's photo path are
        // non-empty; the two are joined with no separator added, so the prefix must already end
        // the way the path needs. Otherwise no load is started.
        if(AppUtils.isNotEmpty( map.get("urlHead") )&& AppUtils.isNotEmpty( entity.getPhotoUrl())){
            RequestOptions requestOptions=new RequestOptions();
            // The same image serves as the placeholder while loading and as the fallback for a
            // failed load.
            requestOptions.placeholder(R.mipmap.yicunzhao).error(R.mipmap.yicunzhao);
            Glide.with(this).load( map.get("urlHead") + entity.getPhotoUrl()).apply(requestOptions).into(ivHeader);
        }

        // Only the exact string "1" shows 女; "0", null or any other value shows 男.
        if("1".equals( entity.getSex() )){
            tvSex.setText("女");
        }else {
            tvSex.setText( "男" );
        }

        // Name and age are set only when an ID number exists; with an empty one both views are
        // left untouched.
        if(AppUtils.isNotEmpty( entity.getIdcard() )){
            tvName.setText( entity.getName() +"　" +entity.getIdcard() );
            int age = DateFormatUtil.IdNOToAge(entity.getIdcard());
            // ""+ turns the int into text; passing the int to setText would make it look up a
            // string resource with that id.
            tvAge.setText(""+ age  );
        }

        tvCertificateCode.setText(  certificate.getCertificatesCode() );
        tvTel.setText( entity.getContactTel() );
        tvAddress.setText( entity.getHouseholdDetails() );
        // A null or empty list leaves tvCompany unset; otherwise it shows the first entry's
        // company name.
        if(listLog!= null&&listLog.size()>0){

            DataPersonCompanyLogEntity entityLog = listLog.get( 0 );
            tvCompany.setText( entityLog.getCompanyName() );

        }





    }



    /**
     * One handler for all eleven ids; the switch picks the screen to open by the tapped view's id.
     */
    @OnClick({R.id.jiancha, R.id.tv_jcxx, R.id.tv_bayz, R.id.tv_sbxx, R.id.tv_pxxx, R.id.tv_ksxx, R.id.tv_jchengxx, R.id.tv_shebeixx, R.id.tv_congyejilu, R.id.tv_kaoqinxx, R.id.tv_jianchaxx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiancha:
                Intent intent =new Intent( this,BaoAnJianchaSaoMiaoActivity.class );


                // The scan-check screen gets object type "2" along with the person's id and name.
                intent.putExtra( "objType","2" );
                intent.putExtra( "objId",entity.getId() );
                intent.putExtra( "obj",entity.getName() );

                startActivity( intent );
                break;
            case R.id.tv_jcxx:
                Intent intentJc =new Intent( this, BaoAnJcActivity.class );
                // Forwards the whole received map; the Serializable cast lets putExtra accept it
                // and holds because the map is either the HashMap made in initData or the one read
                // back as a Serializable extra.
                intentJc.putExtra( "map", (Serializable)map );
                startActivity( intentJc );
                break;
            case R.id.tv_bayz:
                Intent intentBayz =new Intent( this, BaoAnYouzhengActivity.class );
                // This branch and the six after it pass only the person id, under "personId".
                intentBayz.putExtra( "personId",entity.getId() );
                startActivity( intentBayz );

                break;
            case R.id.tv_sbxx:
                Intent intentSb =new Intent( this, BaoAnShebaoActivity.class );
                intentSb.putExtra( "personId",entity.getId() );
                startActivity( intentSb );
                break;
            case R.id.tv_pxxx:
                Intent intentPx =new Intent( this, PersonPxActivity.class );
                intentPx.putExtra( "personId",entity.getId() );
                startActivity( intentPx );
                break;
            case R.id.tv_ksxx:
                Intent intentKs =new Intent( this, BaoAnKsActivity.class );
                intentKs.putExtra( "personId",entity.getId() );
                startActivity( intentKs );
                break;
            case R.id.tv_jchengxx:
                Intent intentJcheng =new Intent( this, PersonJcxxActivity.class );
                intentJcheng.putExtra( "personId",entity.getId() );
                startActivity( intentJcheng );
                break;
            case R.id.tv_shebeixx:
                Intent intentShb =new Intent( this, PersonEquiActivity.class );
                intentShb.putExtra( "personId",entity.getId() );
                startActivity( intentShb );
                break;
            case R.id.tv_congyejilu:
                Intent intentJl =new Intent( this, BaoAnCongyeActivity.class );
                intentJl.putExtra( "personId",entity.getId() );
                startActivity( intentJl );
                break;
            case R.id.tv_kaoqinxx:
                Intent intentKq =new Intent( this, BaoAnKaoQinActivity.class );
                intentKq.putExtra( "personId",entity.getId() );
                startActivity( intentKq );
                break;
            case R.id.tv_jianchaxx:
                Intent intentJcXx =new Intent( this, BaoAnJcxxxActivity.class );
                // Unlike the other branches, the person id goes under "orgId", together with
                // companyClass "1" and objType "2".
                intentJcXx.putExtra( "companyClass","1" );
                intentJcXx.putExtra( "orgId", entity.getId() );
                intentJcXx.putExtra( "objType", "2" );
                startActivity( intentJcXx );
                break;
        }
    }


    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        // Every id named by the @BindView and @OnClick annotations above must exist in this
        // layout, or binding fails.
        return R.layout.activity_youzheng;
    }

}
