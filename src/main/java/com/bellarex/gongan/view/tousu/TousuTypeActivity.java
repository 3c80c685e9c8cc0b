/*
 * Shows a selectable list of areas fetched through TousuPresenter.getAreaBack and returns the
 * chosen one to the caller. The incoming type and typeIndex extras mark the current choice.
 * Tapping a row sends back its departname as type and its orgcodenew as typeIndex with RESULT_OK,
 * then closes the screen. The loading and error callbacks are empty, so a failed fetch leaves the
 * list blank.
 */
package com.bellarex.gongan.view.tousu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.view.adapter.TousuTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TousuTypeActivity extends BaseActivity implements TousuContract.View {

    private RecyclerView recyclerView;
    private TousuPresenter presenter;
    private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
    private TousuTypeAdapter areaAdapter;
    private String type = "",typeIndex = "";
    /**
     * Passed as the request parameters for the area call; nothing here ever adds entries to it.
     */
    Map<String,String> map = new HashMap<String,String>();


    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.pop_center_type;
    }

    @Override
    protected void initView() {
        toolBarName = "选择区县";
        toolBarLeftState = "V";
        presenter=new TousuPresenter(this,this);
        recyclerView = findViewById(R.id.rv_condition_recycler);
        type = getIntent().getStringExtra("type");
        typeIndex = getIntent().getStringExtra("typeIndex");
        recyclerView = findViewById(R.id.rv_condition_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        areaAdapter = new TousuTypeAdapter(R.layout.type_item,list);
        // Marks the row whose code matches the incoming typeIndex; a missing or empty extra skips
        // this.
        if (typeIndex != null && !"".equals(typeIndex)){
            areaAdapter.setClickPosition(typeIndex);
        }
        recyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {
                // Row data is read from this.list by adapter position. This is the same list given
                // to the adapter and extended by onArea.
                typeIndex = list.get(position).get("orgcodenew");
                type = list.get(position).get("departname");
                areaAdapter.setClickPosition(typeIndex);
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("typeIndex", typeIndex);
                // The result is set before finish so that the calling activity receives type and
                // typeIndex.
                setResult(RESULT_OK, intent);
                adapter.notifyItemChanged(position);
                finish();
            }
        });
        typeIndex = getIntent().getStringExtra("typeIndex");
    }

    @Override
    protected void initData() {
        // Starts the area fetch; results arrive later in onArea.
        presenter.getAreaBack(this,map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and cancels its model tasks.
        presenter.destroy();
        presenter = null;
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String message) {

    }

    @Override
    public void codeMessage(String code, String message) {

    }

    @Override
    public void onUpdate(String message) {

    }

    @Override
    public void onArea(List<Map<String, String>> list) {
        // An empty result is ignored. A non-empty one is appended to the current rows rather than
        // replacing them.
        if(list.size()>0){
            this.list.addAll(list);
            areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onList(List<Map<String, String>> list) {

    }


}
