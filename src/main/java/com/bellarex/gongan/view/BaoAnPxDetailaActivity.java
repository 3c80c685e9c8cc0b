/*
 * Shows the details of one training record, passed in by the list screen as the "entity" extra,
 * together with a vertical list of attachment images. initView reads the extras and builds the
 * image adapter. initData fills the text views from the entity and parses the "codeMap" extra,
 * which is the row's code entry as JSON text, into string pairs. Its "docList" value is parsed as
 * a JSON array of paths. Each path is shown in the list and, when tapped, opened full screen with
 * urlHead put in front of it.
 */
package com.bellarex.gongan.view;

import android.content.Intent;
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
import com.bellarex.gongan.model.DataTrainInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.image.ImagePagerActivity;
import com.bellarex.gongan.view.adapter.ImageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  包安详情
 */
public class BaoAnPxDetailaActivity extends BaseActivity {


    ImageAdapter adapter;

    @BindView(R.id.tv_train_unit)
    TextView tvTrainUnit;
    @BindView(R.id.tv_train_teacher)
    TextView tvTrainTeacher;
    @BindView(R.id.tv_train_address)
    TextView tvTrainAddress;
    @BindView(R.id.tv_train_type)
    TextView tvTrainType;
    @BindView(R.id.tv_train_launch_user)
    TextView tvTrainLaunchUser;
    @BindView(R.id.tv_contact_tel)
    TextView tvContactTel;
    @BindView(R.id.tv_train_content)
    TextView tvTrainContent;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;

   /**
    * JSON text of this record's code entry, as sent by the list screen.
    */
   private String codeMapStr;
    private String urlHead;
    private DataTrainInfoEntity entity=null;
    /**
     * Empty until initData parses codeMapStr, so the docList check works even when no extra
     * arrived.
     */
    Map<String,String> codeMap=new HashMap<>();
    /**
     * Image paths shown by the adapter; the adapter holds this same list, so addAll followed by
     * notify updates the screen.
     */
    List<String> list=new ArrayList<>();



    @Override
    protected void initView() {
        toolBarName = "培训详情" ;
        toolBarLeftState = "V";
        codeMapStr=getIntent().getStringExtra("codeMap");
        urlHead=getIntent().getStringExtra("urlHead");
        entity = (DataTrainInfoEntity) getIntent().getSerializableExtra("entity");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        initAdapter();
    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_px_details;
    }

    @Override
    protected void initData() {
        // A missing extra is replaced by a blank entity, so the text views are filled from its
        // default getters.
        if(entity==null){
            entity=new DataTrainInfoEntity();
        }
        tvTrainUnit.setText(entity.getTrainUnit());
        tvTrainTeacher.setText(entity.getTrainTeacher());
        tvTrainAddress.setText(entity.getTrainAddress());
        tvTrainType.setText(entity.getTrainType());
        tvTrainLaunchUser.setText(entity.getTrainLaunchUser());
        tvContactTel.setText(entity.getContactTel());
        tvTrainContent.setText(entity.getTrainContent());
        // status holds the count set by the list screen's setDate, shown with the suffix "人".
        tvStatus.setText(entity.getStatus()+"人");
        //解析数据
        if(AppUtils.isNotEmpty(codeMapStr)){
            codeMap= JSONObject.parseObject(codeMapStr,new TypeReference<Map<String,String>>(){});
        }
        // Images are loaded only when docList is present and its text is longer than 10
        // characters.
        if(AppUtils.isNotEmpty(codeMap) && AppUtils.isNotEmpty(codeMap.get("docList"))&&codeMap.get("docList").length()>10){
            List<String> stringList = JSONObject.parseObject(codeMap.get("docList"), new TypeReference<List<String>>() {
            });
            list.addAll(stringList);
            // The header is set again here because the adapter was built with the urlHead value it
            // had in initView.
            adapter.setUrlHeader(urlHead);
            adapter.notifyDataSetChanged();
                                 }
    }

    private void initAdapter() {

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(manager);
        adapter=new ImageAdapter(R.layout.item_img,list,this,urlHead);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the pager with just the tapped image, as a full URL of urlHead plus path,
                // at index 0.
                List<String> image_urls = new ArrayList<String>();
                image_urls.add(urlHead+list.get(position));
                Intent intent = new Intent(BaoAnPxDetailaActivity.this,ImagePagerActivity.class);
                intent.putExtra("image_urls", (Serializable) image_urls);
                intent.putExtra("image_index", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                startActivity(intent);
            }
        });
    }
}
