/*
 * Shows one reward or punishment record and lists its attached files. initView reads plain strings
 * from the Intent, and initData fills the text views. getDoc then parses the codeString JSON,
 * picks the entry keyed by the record id, and extracts the attachment list and its base URL. Only
 * after that does initAdapter build the RecyclerView. Tapping a child view of a row opens that
 * file through OpenFile.
 */
package com.bellarex.gongan.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.OpenFile;
import com.bellarex.gongan.view.adapter.JcfjAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 奖惩信息详情
 */
public class BaoAnJcDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_service_content_title)
    TextView tvServiceContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    private String time;
    private String type;
    private String content;
    private String id;
    private String person;
    private String codeString;
    /**
     * Attachment rows: key 0 holds the title and key 1 the path appended to urlhead. getDoc
     * replaces this list before the adapter is built, and the click handler reads this same list
     * by position.
     */
    List<Map<String,String>> list = new ArrayList<>();
    /**
     * Maps a record id to an inner map whose doc value is a JSON array of attachments and whose
     * urlHead value is the base URL.
     */
    Map<String,Map<String,String>> mapJson = new HashMap<>();
    Map<String,String> map = new HashMap<>();
    private JcfjAdapter adapter;
    /**
     * Starts empty, so without codeString the URL concatenation adds nothing in front of the path.
     */
    private String urlhead = "";

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jcxx_details;
    }

    @Override
    protected void initView() {
        toolBarName = "奖惩详情";
        toolBarLeftState = "V";
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        person = getIntent().getStringExtra("person");
        codeString = getIntent().getStringExtra("codeString");
    }

    @Override
    protected void initData() {
        // Missing extras become empty strings, so setText and the type check below never see null.
        if(type==null){
            type="";
        }
        if(time==null){
            time="";
        }
        if(content==null){
            content="";
        }
        if(person==null){
            person="";
        }
        tvTime.setText(time);
        // Only the exact string 0 means punishment. Anything else, including a missing type, is
        // shown as reward.
        if("0".equals(type)){
            tvType.setText("惩罚");
        }else{
            tvType.setText("奖励");
        }
        tvPerson.setText(person);
        tvContent.setText(content);
        // getDoc always ends by building the adapter, so the list view is set up even when there
        // is no codeString.
        getDoc();
    }

    /**
     * 获取资料
     */
    private void getDoc() {
        if(AppUtils.isNotEmpty(codeString)){
            mapJson = JSONObject.parseObject(codeString,new TypeReference<Map<String,Map<String,String>>>(){});

            // Expects codeString to contain an entry for this record's id.
            Map<String,String> map = mapJson.get(id);
            String listDoc = map.get("doc");
            urlhead = map.get("urlHead");
            if(AppUtils.isNotEmpty(listDoc)){
                list = JSONObject.parseObject(listDoc,new TypeReference<List<Map<String,String>>>(){});
            }
        }
        initAdapter();
    }

    private void initAdapter() {
        //管理器
        LinearLayoutManager manage = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置管理器
        rvSusperson.setLayoutManager(manage);
        // The adapter receives the list object current at this point, which is why getDoc must
        // finish parsing first.
        adapter = new JcfjAdapter(R.layout.item_htfj, list);
        //添加适配器
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The file URL is urlhead followed by the stored path: urlhead u/ and path a.pdf
                // give u/a.pdf. The row title comes from key 0.
                String url =urlhead+ list.get(position).get("1");
                String title = list.get(position).get("0");
                OpenFile.update(mContext,BaoAnJcDetailsActivity.this,url,title);
            }
        });
    }

}
