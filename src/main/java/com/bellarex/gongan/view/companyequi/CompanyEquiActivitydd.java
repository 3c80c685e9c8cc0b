/*
 * Shows fixed sample data in the same layout and adapter as CompanyEquiActivity, with no network
 * request. onCreate binds the views, builds three titled groups of ten entries each, sets up the
 * adapter and then fills it. Tapping a row shows a toast with that row's title.
 */
package com.bellarex.gongan.view.companyequi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.T;

import java.util.ArrayList;
import java.util.List;

public class CompanyEquiActivitydd extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_susperson)
    RecyclerView recyclerView;

    private ExamCourseAdapter examCourseAdapter;
    private List<ExamInfoBean.ExamDataBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        // initData runs before initView, but only setListData touches the adapter, and it runs
        // after initView has created it.
        initData();
        initView();
        setListData();
    }

    private void initData() {
        // Three groups of ten entries give initList 3 headers plus 30 rows, 33 items in all.
        for (int i = 0; i < 3; i++) {
            ExamInfoBean.ExamDataBean listBean = new ExamInfoBean.ExamDataBean();
            listBean.setTitle("标题" + i);
            List<ExamInfoBean.ExamDataBean.InfoListBean> list = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                ExamInfoBean.ExamDataBean.InfoListBean infoListBean = new ExamInfoBean.ExamDataBean.InfoListBean();
                infoListBean.setTitle("内容" + j);
                list.add(infoListBean);
                // Setting the same list on every pass ends the same as setting it once, since the
                // group keeps a reference to that list.
                listBean.setInfoList(list);
            }
            beanList.add(listBean);
        }
    }

    private void initView() {
        examCourseAdapter = new ExamCourseAdapter(R.layout.view_list_item, R.layout.view_home_list_item, new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(examCourseAdapter);
        examCourseAdapter.setOnItemClickListener(this);
    }

    public void setListData() {
        if (beanList!=null&&beanList.size()!=0){
            examCourseAdapter.setNewData(initList());
        }else {
            examCourseAdapter.setNewData(new ArrayList<>());
        }

    }

    /**
     * Same flattening as in CompanyEquiActivity: each group gives a header item, then one item per
     * entry.
     */
    private List<ExamCourseSection> initList(){
        List<ExamCourseSection> list = new ArrayList<>();
        if (beanList.size()==0){
            return list;
        }
        for (int i = 0; i < beanList.size(); i++) {
            ExamCourseSection section = new ExamCourseSection(true, beanList.get(i).getTitle());
            list.add(section);
            if (beanList.get(i).getInfoList().size()!=0){
                for (int j = 0; j < beanList.get(i).getInfoList().size(); j++) {
                    list.add(new ExamCourseSection(beanList.get(i).getInfoList().get(j)));
                }
            }

        }
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // item.t is the entry passed to the row constructor of ExamCourseSection, so its title is
        // one of the texts set in initData.
        ExamCourseSection item = (ExamCourseSection) adapter.getItem(position);
        T.showShort(CompanyEquiActivitydd.this,"选择了"+item.t.getTitle());
    }
}
