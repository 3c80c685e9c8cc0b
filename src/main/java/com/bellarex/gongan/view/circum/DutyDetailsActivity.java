/*
 * Shows one record's details. initView reads the "id" extra and builds the presenter and the
 * person list, then initData sends that id to the presenter. The presenter's onSuccess fills the
 * header text views and appends people to the list the adapter renders. Tapping a row's phone icon
 * opens the dialer once the call permission is granted, and otherwise only requests that
 * permission. BaseActivity decides when initView and initData run, and the adapter reads the head
 * URL prefix this class stores in IdUtils.
 */
package com.bellarex.gongan.view.circum;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyDetailsActivity extends BaseActivity implements DutyDetailsContract.View{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_contant)
    TextView tvContant;
    @BindView(R.id.rv_duty)
    RecyclerView rvDuty;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    /**
     * Record id from the launching intent; if the extra is absent it is null and is still sent as
     * the "id" parameter.
     */
    private String id;
    DutyDetailsAdapter adapter;
    DutyDetailsPresenter presenter;
    /**
     * Request parameters, cleared and refilled on each initData call so "id" is the only entry.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * The adapter holds this same list instance, so rows change by mutating this list and
     * notifying, not by assigning a new list.
     */
    List<PerpheralPersonEntity> list = new ArrayList<>();
    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_duty_details;
    }

    @Override
    protected void initView() {
        toolBarName = "详情";
        toolBarLeftState = "V";
        id = getIntent().getStringExtra("id");
        rvDuty.addItemDecoration(new SpaceItemDecoration(20));
        presenter = new DutyDetailsPresenter(this,this);
        initAdapter();
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from showing the same people twice, because
        // onSuccess appends to the list.
        list.clear();
        map.clear();
        map.put("id",id);
        presenter.getList(this,map);
    }

    private void initAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvDuty.setLayoutManager(layoutManager);
        adapter = new DutyDetailsAdapter(R.layout.item_people,list);
        rvDuty.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without the permission this tap only asks for it and does not dial; the user
                // taps again after granting.
                if (ContextCompat.checkSelfPermission(DutyDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                {
                    T.showShort(DutyDetailsActivity.this,"通话服务功能未授权，请授权后操作");
                    ActivityCompat.requestPermissions(DutyDetailsActivity.this,new String[]{Manifest.permission.CALL_PHONE},1);
                }else {
                    System.out.println("===============souqu");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // position indexes this list directly, which matches the adapter's rows
                    // because both share one list instance.
                    dialIntent.setData(Uri.parse("tel:"+list.get(position).getTel()));
                    startActivity(dialIntent);
                }
            }
        });
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void codeMessage(String code, String message) {

    }

    @Override
    public void failLoading(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void onSuccess(List<PerpheralPersonEntity> personList,String urlHead,PeripheralDetails entity) {
        // Stored before notifying the adapter, because convert builds each avatar URL from this
        // prefix plus the item's url.
        IdUtils.CHOICE_HEAD_URL = urlHead;
        // A null or empty list leaves the current rows as they are, but the header fields below
        // are still set.
        if (personList!=null && personList.size()>0){
            list.addAll(personList);
            adapter.notifyDataSetChanged();
        }
        tvTitle.setText(entity.getTitie());
        tvUser.setText(SPUtil.getUserName(this));
        // Keeps the first 16 characters of addtime, so a 19-character value loses its last three;
        // text shorter than 16 characters throws StringIndexOutOfBoundsException.
        tvDate.setText(entity.getAddtime().substring(0,16));
        tvTel.setText(entity.getTel());
        tvContant.setText(entity.getContent());
    }
}
