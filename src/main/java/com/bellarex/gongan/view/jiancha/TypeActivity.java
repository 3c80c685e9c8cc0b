/*
 * Shows the inspection types for the passed object type and returns the user's pick. initView sets
 * up an adapter over an empty list and marks the current code. initData then asks InspectPresenter
 * for the types, and onSuccessGetInspectType fills the list. Tapping a row returns "type" and
 * "typeIndex" with RESULT_OK and closes the screen.
 */
package com.bellarex.gongan.view.jiancha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.InspectTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeActivity extends BaseActivity implements InspectContract.View {

    private RecyclerView recyclerView;
    private InspectTypeAdapter typeAdapter;
    /**
     * The adapter is built over this same list, so adding to it and notifying makes rows appear.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private String type = "";
    private String typeIndex = "";
    private InspectPresenter presenter;

    Map<String, String> map = new HashMap<>();
    String objType = "1";//传入的类型

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.pop_center_type;
    }

    @Override
    protected void initView() {
        toolBarName = "选择类型";
        toolBarLeftState = "V";
        objType = getIntent().getStringExtra("objType");
        presenter = new InspectPresenter(this, this);
        recyclerView = findViewById(R.id.rv_condition_recycler);
        type = getIntent().getStringExtra("type");
        typeIndex = getIntent().getStringExtra("typeIndex");
        recyclerView = findViewById(R.id.rv_condition_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        typeAdapter = new InspectTypeAdapter(R.layout.type_item, list);
        // Marks the caller's current code so the row for that code can be shown as selected.
        if (null != typeIndex && !"".equals(typeIndex)) {
            typeAdapter.setClickPosition(typeIndex);
        }
        recyclerView.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row maps are read by "typecode" and "typename", which become the result's
                // "typeIndex" and "type".
                typeIndex = list.get(position).get("typecode");
                type = list.get(position).get("typename");
                typeAdapter.setClickPosition(typeIndex);
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("typeIndex", typeIndex);
                // The result is set only here. Leaving any other way returns RESULT_CANCELED,
                // which the caller ignores.
                setResult(RESULT_OK, intent);
                adapter.notifyItemChanged(position);
                finish();
            }
        });
        typeIndex = getIntent().getStringExtra("typeIndex");
    }

    @Override
    protected void initData() {
        // The server request carries only the object type received from the caller.
        map.put("type", objType);
        presenter.loadInspectType(TypeActivity.this, map);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter when the activity is destroyed, then drops the reference.
        presenter.destroy();
        presenter = null;
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void onSuccessGetInspectType(List<Map<String, String>> list) {
        // An empty response adds nothing and leaves the list blank.
        if (list.size() > 0) {
            this.list.addAll(list);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failLoading(String message) {
        T.showShort(this, message);
    }

    @Override
    public void codeMessage(String code, String message) {

    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void updateOnSuccess(String message) {

    }

    @Override
    public void successLoading() {

    }

}
