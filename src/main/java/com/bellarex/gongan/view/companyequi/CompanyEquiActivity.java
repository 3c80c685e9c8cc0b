/*
 * Shows a company's equipment counts as a sectioned list. initView reads orgId and companyClass
 * from the launching intent and asks the shared company details presenter for page 1. onSuccess
 * parses the entity string into rows of string maps. setDate groups consecutive rows that share a
 * type_name into beanList, and setListData flattens beanList into header and row items for
 * ExamCourseAdapter. Each request clears beanList first, so a reply replaces what is shown rather
 * than adding to it. An empty reply shows the empty image only when nothing is loaded, plus a
 * no-more toast past page 1.
 */
package com.bellarex.gongan.view.companyequi;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyEquiActivity extends BaseActivity implements CompanyInforDetailsContract.View {


    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;

    @BindView(R.id.rv_susperson)
    RecyclerView recyclerView;

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.layout_view)
    View layout_view;


    private ExamCourseAdapter examCourseAdapter;
    /**
     * Holds the groups built by setDate from the latest reply; initList turns them into adapter
     * items.
     */
    private List<ExamInfoBean.ExamDataBean> beanList = new ArrayList<>();
    private CompanyInforDetailsPresenter presenter;
    private String companyType;
    String orgId ;
    String companyClass;
    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");


        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        initData();
        // The adapter is created before the request starts, so the reply has an adapter to fill.
        initAdapter();
         getRefresh();

        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * page is 1-based and is sent with each request. map holds the request parameters, is reused
     * for each request, and is cleared again once a reply reaches onSuccess.
     */
    int page=0;
    int pageCount=0;
    Map<String,String> map=new HashMap<>();
    private void initAdapter() {
        // Rows use view_list_item and headers use view_home_list_item; a one-column grid lays them
        // out as a plain vertical list.
        examCourseAdapter = new ExamCourseAdapter(R.layout.view_list_item, R.layout.view_home_list_item, new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(examCourseAdapter);
    }
    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_group;
    }

    /**
     * Replaces the adapter's whole data set, and empties it when beanList holds nothing.
     */
    public void setListData() {
        if (beanList!=null&&beanList.size()!=0){
            examCourseAdapter.setNewData(initList());
        }else {
            examCourseAdapter.setNewData(new ArrayList<>());
        }
    }
    /**
     * Flattens each group into a header item followed by that group's rows. For example, group A
     * with two rows and group B with one row give five items: A, row, row, B, row.
     */
    private List<ExamCourseSection> initList(){
        List<ExamCourseSection> list = new ArrayList<>();
        if (beanList.size()==0){
            return list;
        }
        for (int i = 0; i < beanList.size(); i++) {
            ExamCourseSection section = new ExamCourseSection(true, beanList.get(i).getTitle());
            list.add(section);
            // infoList is never null for groups built by setDate, since each group gets its list
            // before it is added.
            if (beanList.get(i).getInfoList().size()!=0){
                for (int j = 0; j < beanList.get(i).getInfoList().size(); j++) {
                    list.add(new ExamCourseSection(beanList.get(i).getInfoList().get(j)));
                }
            }

        }
        return list;
    }

    private void getRefresh(){
        // Starts over at page 1 and drops the current groups, so the reply replaces them.
        page=1;
        beanList.clear();
        map.clear();
        map.put("page",page+"");
        map.put("companyClass",companyClass);
        map.put("orgId",orgId);
        map.put("type","13");
        presenter.loadDetails(CompanyEquiActivity.this,map);
    }
    private void getMore(){
        // Also clears beanList, so the next page replaces the current list instead of appearing
        // below it.
        beanList.clear();
        page++;

        map.clear();
        map.put("page",page+"");
        map.put("companyClass",companyClass);
        map.put("orgId",orgId);
        map.put("type","13");
        presenter.loadDetails(CompanyEquiActivity.this,map);
    }


    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String message) {
        // Shows the presenter's message as a short toast: either the server's msg or a fixed
        // failure text.
        T.showShort(CompanyEquiActivity.this,message);
    }

    @Override
    public void codeMessage(String code, String msg) {

    }

    @Override
    public void onSuccess(String entity, String codeStr) {
        // Starts empty, so a blank entity is handled like a page with no rows.
        List<Map<String,String>> list=new ArrayList<>();
        if (AppUtils.isNotEmpty(entity)){
            list=JSONObject.parseObject(entity, new TypeReference<List<Map<String,String>>>(){});
        }

        map.clear();
        if (list.size()!=0){
            setDate(list);
            imgEmpty.setVisibility(View.GONE);
        }else {
            // Past page 1, an empty reply means the pages have run out; on page 1 the only
            // question is whether anything is already shown.
            if (page > 1) {
                T.showShort(CompanyEquiActivity.this, "没有更多了");
            }
            if (beanList.size()==0){
                imgEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    // Groups consecutive rows by type_name into sections; the last group is added after its last row.
    private void setDate(List<Map<String, String>> list) {
        // Example with type_name values A, A, B: row 0 starts group A and row 1 matches and joins
        // it. Row 2 differs, so A closes with two rows and B starts; as the last row, it also adds
        // B with one row. A single row hits both the first and the last branch and yields one
        // group.
        ExamInfoBean.ExamDataBean examDataBean = new ExamInfoBean.ExamDataBean();
        List<ExamInfoBean.ExamDataBean.InfoListBean> infoListBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExamInfoBean.ExamDataBean.InfoListBean infoListBean =new ExamInfoBean.ExamDataBean.InfoListBean();
            Map<String, String> infoMap = list.get(i);
            infoListBean.setChildType( infoMap.get("child_type"));
            infoListBean.setInNum( infoMap.get("in_num"));
            // The collect count is read from the key colloect_num as spelled here; any key missing
            // from a row leaves that field null.
            infoListBean.setCollectNum( infoMap.get("colloect_num"));
            infoListBean.setScrapNum( infoMap.get("scrap_num"));

            if (i==0){
               examDataBean.setTitle(infoMap.get("type_name"));
                infoListBeans.add(infoListBean);
                examDataBean.setInfoList(infoListBeans);

            }

            if (i>0) {
                Map<String, String> infoMapLast = list.get(i-1);
                // Each row must carry type_name, because a null value in the previous row throws
                // here.
                if (infoMapLast.get("type_name").equals( infoMap.get("type_name"))){
                    examDataBean.setTitle( infoMap.get("type_name"));
                    infoListBeans.add(infoListBean);
                    examDataBean.setInfoList(infoListBeans);
                }else {
                    examDataBean.setTitle(infoMapLast.get("type_name"));
                    examDataBean.setInfoList(infoListBeans);
                    beanList.add(examDataBean);
                    // A fresh group and list are needed because the closed group still holds a
                    // reference to the old list.
                    examDataBean =new ExamInfoBean.ExamDataBean();
                    infoListBeans=new ArrayList<>();
                    infoListBeans.add(infoListBean);
                    examDataBean.setTitle( infoMap.get("type_name"));
                }

            }
            if (i==list.size()-1){
                examDataBean.setInfoList(infoListBeans);
                beanList.add(examDataBean);
            }
        }
        setListData();

    }
}
