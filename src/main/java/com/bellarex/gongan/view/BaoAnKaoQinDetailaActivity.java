/*
 * Shows one row from the list screen, passed as the "entity" extra map, as a set of labelled
 * texts. initView reads the map and initData copies its fields into the views. A missing extra
 * leaves map null, and initData then uses an empty map, so every field shows empty text and the
 * duty type shows 临时.
 */
package com.bellarex.gongan.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class BaoAnKaoQinDetailaActivity extends BaseActivity {
    @BindView(R.id.tv_contract_number)
    TextView tvContractNumber;
    @BindView(R.id.tv_cus_name)
    TextView tvCusName;
    @BindView(R.id.tv_service_date)
    TextView tvServiceDate;
    @BindView(R.id.tv_work_date)
    TextView tvWorkDate;
    @BindView(R.id.tv_work_area)
    TextView tvWorkArea;
    @BindView(R.id.tv_man_num)
    TextView tvManNum;
    @BindView(R.id.tv_service_content)
    TextView tvServiceContent;
    @BindView(R.id.tv_duty_name)
    TextView tvDutyName;
    @BindView(R.id.tv_duty_type)
    TextView tvDutyType;
    @BindView(R.id.tv_fzr_name)
    TextView tvFzrName;
    @BindView(R.id.tv_bay_anme)
    TextView tvBayAnme;
    Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        toolBarName="勤务详情";
        toolBarLeftState = "V";
        Intent intent = getIntent();
        // An unchecked cast: an extra that is present but not a Map throws ClassCastException
        // here.
        map = (Map<String, String>) intent.getSerializableExtra("entity");
    }

    @Override
    protected void initData() {
        if(map == null){
            map = new HashMap<>();
        }
        tvContractNumber.setText(map.get("contractNumber"));//合同编号
        tvCusName.setText(map.get("cusName"));//甲方名称
        tvServiceDate.setText(map.get("serviceDate"));//服务期限
        tvWorkDate.setText(map.get("workDate"));//上班时间
        tvWorkArea.setText(map.get("workArea"));//勤务地点
        tvManNum.setText(map.get("manNum"));//要求人数
        tvServiceContent.setText(map.get("serviceContent"));//服务内容
        tvDutyName.setText(map.get("dutyName"));//勤务分类
        // Only the value "1" shows 长期. Any other value, or no value, shows 临时.
        if(map.get("dutyType") != null){
            if("1".equals(map.get("dutyType"))){
                tvDutyType.setText("长期");//长期保安
            }else{
                tvDutyType.setText("临时");//临时保安
            }
        }else{
            tvDutyType.setText("临时");//临时保安
        }

        tvFzrName.setText(map.get("fzrName"));
        tvBayAnme.setText(map.get("bayName"));
    }


    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_kqxx_details;
    }
}
