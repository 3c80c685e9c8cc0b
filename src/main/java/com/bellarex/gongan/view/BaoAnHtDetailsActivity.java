/*
 * Shows one contract passed in from the list screen and lists its attached files, opening a file
 * when its row is tapped. initView takes the entity from the "entity" extra and builds the
 * presenter and the adapter over the shared list. initData fills the text fields and asks the
 * presenter for the attachments by contract id. onSuccess replaces the list contents and stores
 * the URL prefix that the click handler puts before each file path.
 */
package com.bellarex.gongan.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DutyContractEntity;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.OpenFile;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.HtfjAdapter;
import com.bellarex.gongan.view.htfj.ContractDocumentContract;
import com.bellarex.gongan.view.htfj.ContractDocumentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoAnHtDetailsActivity extends BaseActivity implements ContractDocumentContract.View {

    @BindView(R.id.tv_cus_id)
    TextView tvCusId;
    @BindView(R.id.tv_contract_number)
    TextView tvContractNumber;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_work_start_date)
    TextView tvWorkStartDate;
    @BindView(R.id.tv_work_area)
    TextView tvWorkArea;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_service_start_date)
    TextView tvServiceStartDate;
    @BindView(R.id.tv_service_content)
    TextView tvServiceContent;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    /**
     * Null until initView reads the extra. initData substitutes an empty entity if the extra was
     * absent, so the text fields and the request still run.
     */
    private DutyContractEntity entity = null;
    private HtfjAdapter adapter;
    private ContractDocumentPresenter presenter;

    /**
     * Attachment rows, each a map read by its "url" and "name" keys. The adapter holds this same
     * instance, so it is refilled in place.
     */
    List<Map<String, String>> list = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    /**
     * Prefix for attachment paths, empty until onSuccess supplies one. A tap before then passes
     * only the stored path.
     */
    private String urlhead="";

    protected int setLayoutContent(Bundle saveInstanceState) {
        return R.layout.activity_ht_details;
    }

    @Override
    protected void initView() {
        toolBarName="合同详情";
        toolBarLeftState="V";
        entity = (DutyContractEntity) getIntent().getSerializableExtra("entity");
        presenter = new ContractDocumentPresenter(this, this);
        initAdapter();

    }

    @Override
    protected void initData() {
        if (entity == null) {
            entity = new DutyContractEntity();
        }
        tvCusId.setText(entity.getCusId());
        tvContractNumber.setText(entity.getContractNumber());
        tvSignTime.setText(entity.getSignTime());
        tvWorkStartDate.setText(entity.getWorkStartDate());
        tvWorkArea.setText(entity.getWorkArea());
        tvStatus.setText(entity.getStatus());
        tvServiceStartDate.setText(entity.getServiceStartDate());
        tvServiceContent.setText(entity.getServiceContent());
        // The attachment request carries only the contract id.
        map.put("id",entity.getId());
        presenter.loadDetails(this,map);
    }

    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(mLinearLayoutManager);
        adapter = new HtfjAdapter(R.layout.item_htfj, list);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The full address is urlhead followed by the row's url value, and it is passed to
                // OpenFile.update together with the row's name.
                String url = urlhead + list.get(position).get("url");
                String name = list.get(position).get("name");
                OpenFile.update(mContext,BaoAnHtDetailsActivity.this,url,name);
            }
        });
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void onSuccess(List<Map<String, String>> list,String urlhead) {
        this.urlhead=urlhead;
        this.list.clear();

        // A null list just leaves the attachments empty, and the adapter is notified in either
        // case.
        if(list!=null){
            this.list.addAll(list);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void codeMessage(String code, String msg) {

    }
}
