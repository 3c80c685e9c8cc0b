/*
 * Lets the user pick people from a list fetched near a chosen location. A pull-to-refresh starts
 * automatically on entry and asks ZhoubianPresenter for people, using the CHOICE location values
 * in IdUtils and the saved user id. onSuccess then replaces the list shown by PeopleChoicAdapter.
 * Tapping a row toggles that entity's isChecked flag. The iv_sx control returns every checked
 * entity to the caller under the result extra with RESULT_OK, while iv_fish closes without setting
 * a result.
 */
package com.bellarex.gongan.view.peoplechoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.IdUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.view.zhoubian.ZhoubianContract;
import com.bellarex.gongan.view.zhoubian.ZhoubianPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeopleChoiceActivity extends BaseActivity implements ZhoubianContract.View{
    @BindView(R.id.rv_choice)
    RecyclerView rvChoice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_fish)
    ImageView ivFish;
    @BindView(R.id.iv_sx)
    TextView ivSx;



    /**
     * Request parameters, cleared and refilled on each refresh.
     */
    HashMap<String,String> map = new HashMap<>();
    /**
     * The list shown by the adapter; it is changed in place, so the object handed to the adapter
     * stays the same.
     */
    List<PeopleChoiceEntity> peopleChoiceEntityList = new ArrayList<>();
    /**
     * Checked entities collected by saveChoice for the result intent.
     */
    List<PeopleChoiceEntity> choiceList = new ArrayList<>();
    PeopleChoicAdapter peopleChoicAdapter;
    ZhoubianPresenter zhoubianPresenter;
    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_choice;
    }

    @Override
    protected void initView() {
        toolBarName = "选择保安员";
        toolBarLeftState = "V";
        zhoubianPresenter = new ZhoubianPresenter(this, this);
    }

    @Override
    protected void initData() {
        // getData starts the refresh before initAdapter creates the adapter, and onSuccess calls
        // notifyDataSetChanged on that adapter, so it relies on initAdapter having run by the time
        // a reply arrives.
        getData();
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChoice.setLayoutManager(layoutManager);

        peopleChoicAdapter = new PeopleChoicAdapter(R.layout.activity_people_choice, peopleChoiceEntityList);
        rvChoice.setAdapter(peopleChoicAdapter);
        peopleChoicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entity's flag is what convert and saveChoice read; the tapped row's checkbox
                // is updated directly so the change shows without rebinding.
                PeopleChoiceEntity entity = peopleChoiceEntityList.get(position);
                System.out.println("============="+peopleChoiceEntityList.get(position).toString());
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                if(entity.isChecked){
                    entity.setChecked(false);
                }else{
                    entity.setChecked(true);
                }
                if(entity.isChecked){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);

                }
            }
        });

    }
    public void getData(){

        // autoRefresh starts a refresh, and the request itself is sent by getRefresh from the
        // listener registered next.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefresh();
            }
        });
    }


    private void getRefresh(){
        // Clearing first drops any keys left from a previous refresh before the four current
        // values go in.
        map.clear();
        map.put("address",IdUtils.CHOICE_ADDRESS);
        map.put("longitude",IdUtils.CHOICE_LONGITUDE);
        map.put("latitude",IdUtils.CHOICE_LATITUDE);
        map.put("loginId", SPUtil.getUserId(this));
        zhoubianPresenter.getPerson(this,map);
    }


    @OnClick({R.id.iv_fish, R.id.iv_sx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fish:
                finish();
                break;
            case R.id.iv_sx:
                saveChoice();
                break;
        }
    }

    private void saveChoice() {
        choiceList.clear();
        // Walks the whole list in order, so the result keeps the on-screen order; with nothing
        // checked, an empty list is returned.
        for(int i =0;i<peopleChoiceEntityList.size();i++){
            if(peopleChoiceEntityList.get(i).isChecked){
                choiceList.add(peopleChoiceEntityList.get(i));
                System.out.println("============="+peopleChoiceEntityList.get(i).toString());
            }
        }
        Intent intent = new Intent();
        // choiceList is an ArrayList, which is Serializable, and it is passed under the result
        // key.
        intent.putExtra("result", (Serializable) choiceList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(List<PeopleChoiceEntity> list) {
        // Each success replaces the whole list, which also drops any ticks made before the
        // refresh.
        peopleChoiceEntityList.clear();
        peopleChoiceEntityList.addAll(list);
        peopleChoicAdapter.notifyDataSetChanged();

        // Ends whichever indicator is running, refresh or load-more, so it stops on success just
        // as failLoading stops it on failure.
        if (refreshLayout.getState() == RefreshState.Refreshing)
        {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.getState() == RefreshState.Loading)
        {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void codeMessage(String code, String message) {
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String message) {
        // On failure the old list stays on screen, and only the running indicator is stopped.
        if (refreshLayout.getState() == RefreshState.Refreshing)
        {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.getState() == RefreshState.Loading)
        {
            refreshLayout.finishLoadMore();
        }
    }
}
