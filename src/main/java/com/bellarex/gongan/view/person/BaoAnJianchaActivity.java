/*
 * Looks up a security guard by certificate number and ID number, or by a scanned code, and opens
 * BaoAnJcYouzhengActivity with the result. Both paths end in getDate, which fills the shared map
 * from the two text fields and id and hands it to PersonPresenter.loadDetails; the presenter
 * reports back through the PersonContract.View methods. onSuccess opens the detail screen when the
 * result holds an entity and otherwise shows a not-found message.
 */
package com.bellarex.gongan.view.person;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellarex.gongan.R;
import com.bellarex.gongan.scan.CaptureActivity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.T;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaoAnJianchaActivity extends BaseActivity implements PersonContract.View{

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.et_certificate)
    EditText etCertificate;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.chazhao)
    TextView chazhao;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;

    /**
     * Created in initView with this activity as both context and view; getDate needs it to be set.
     */
    PersonPresenter persenter;

    /**
     * The scanned code, sent with the search a scan starts; the search button clears it, so a
     * typed number is not overridden by an earlier scan.
     */
    String id = "";

    /**
     * One map reused for every search; each call overwrites all three keys, so nothing from an
     * earlier search survives.
     */
    Map<String,String> map = new HashMap<>();

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jiancha_baoan;
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String msg) {
        T.showShort( this, msg );
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void onSuccess(Map<String, String> result) {

        // Passes the full result on, not just the entity, because the detail screen also reads
        // log, certificate, codeDic and urlHead from it.
        if (AppUtils.isNotEmpty( result.get( "entity" ) )) {

            Intent intent = new Intent( this, BaoAnJcYouzhengActivity.class );
            intent.putExtra( "map", (Serializable) result );
            startActivity( intent );

        } else {
            T.showShort( this, "系统中未找到该人员信息" );
        }

        return;
    }

    @Override
    public void codeMessage(String statusCode, String msg) {
        // failLoading, which follows with the same message, shows it
    }

    @Override
    protected void initView() {
        persenter = new PersonPresenter( this,this );

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.chazhao, R.id.iv_ewm,R.id.iv_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.chazhao:
                id = "";
                getDate();
                break;
            case R.id.iv_ewm:


                openScanner();

                break;
        }
    }

    private void getDate() {

        // ""+ turns each Editable into a String; an empty field yields "".
        map.put( "certificate",""+  etCertificate.getText() );
        map.put( "idcard", ""+  etIdcard.getText() );
        map.put( "id", id );
        persenter.loadDetails( this, map );

    }

    private void openScanner(){


        // 申请相机权限
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted)
                            throws Exception {
                        if (granted) {
                            // Request code 1; onActivityResult never checks it, so any returned
                            // result is treated as a scan.
                            startActivityForResult( new Intent( BaoAnJianchaActivity.this, CaptureActivity.class ), 1 );
                        } else {
                            Toast.makeText(
                                    BaoAnJianchaActivity.this,
                                    "未获取相机使用权限，请授权后使用该功能！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same value as Activity.RESULT_CANCELED, so a scan left without a result does nothing.
     */
    public static final int NONE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult( requestCode, resultCode, data );

        if (resultCode == NONE) {
            return;
        }
        // Any other result code reads the code from the "barCode" extra and searches at once,
        // sending the typed fields along with it.
        id = data.getStringExtra( "barCode" );

        getDate();

    }





}
