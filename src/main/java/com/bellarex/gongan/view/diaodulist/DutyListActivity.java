/*
 * Shows a paged list of PeripheralEntity records filtered by one of two status tabs.
 * Pull-to-refresh calls getRefresh, which resets to page 1 and empties the shared list, and
 * load-more calls getMore for the next page; both send a freshly built parameter map through
 * DutyPresenter. The presenter answers with onSuccess, which appends to the list backing
 * DutyAdapter, or with failLoading. Each of these closes whichever refresh or load state is active
 * and updates the empty image.
 */
package com.bellarex.gongan.view.diaodulist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.circum.DutyDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：调度消息列表
 */
public class DutyListActivity extends BaseActivity implements DutyContract.View {


    @BindView(R.id.tv_daishuli)
    TextView tvDaishuli;
    @BindView(R.id.line_daishuli)
    TextView lineDaishuli;
    @BindView(R.id.tv_yichuli)
    TextView tvYichuli;
    @BindView(R.id.line_yichuli)
    TextView lineYichuli;
    @BindView(R.id.rv_duty)
    RecyclerView rvDuty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Created in initView with this activity as both the view that receives results and the
     * context.
     */
    DutyPresenter dutyPresenter;
    DutyAdapter adapter;
    /**
     * Request parameters, cleared and refilled before every request, so no key carries over from
     * an earlier page or tab.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * The activity changes this list and then calls notifyDataSetChanged, relying on the adapter
     * reading the same instance it was given; reassigning the field would break that link.
     */
    List<PeripheralEntity>list = new ArrayList<>();
    /**
     * Read once in initView and sent unchanged with every request.
     */
    String level;
    /**
     * Page last requested: 0 until the first refresh sets it to 1, raised by getMore, and lowered
     * again in failLoading when a load-more fails.
     */
    int page=0;
    int pageCount=0;
    /**
     * Status filter sent with each request; starts at "1" and is switched between "1" and "2" by
     * the tab clicks.
     */
    String status="1";

    @Override
    protected void initView() {
        level= SPUtil.getString(this,"level");
        toolBarName = "调度列表";
        toolBarLeftState = "V";
        rvDuty.addItemDecoration(new SpaceItemDecoration(20));
        // Requests later receive this activity as their context, which DutyModel uses as the
        // request tag for cancelling.
        dutyPresenter=new DutyPresenter(this,this);
    }

    @Override
    protected void initData() {
        initrefreshLayout();
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager manager=new LinearLayoutManager(DutyListActivity.this, LinearLayoutManager.VERTICAL, false);
        rvDuty.setLayoutManager(manager);
        adapter=new DutyAdapter(R.layout.item_diaodu,list);
        rvDuty.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, so the id belongs to the
                // tapped row; it is passed to DutyDetailsActivity as the extra "id".
                String id=list.get(position).getId();
                Intent intent=new Intent(DutyListActivity.this,DutyDetailsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    private void initrefreshLayout() {
        // This is called before the listeners are set and before initAdapter runs, while
        // getRefresh uses the adapter, so it relies on the refresh callback arriving after
        // initData has finished.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getMore();
            }
        });
    }

    private void getRefresh() {
        // Because onSuccess only appends, clearing the list here leaves just the new first page
        // once the reply arrives. Notifying at once keeps the adapter from showing rows that are
        // no longer in the list.
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page",page+"");
        map.put("loginId", SPUtil.getUserId(DutyListActivity.this));
        map.put("status",status);
        map.put("level",level);
        // Page size is fixed at 20 for both refresh and load-more.
        map.put("limit","20");
        dutyPresenter.getList(this,map);
    }

    private void getMore() {
        // The page is raised before the request. If it fails, failLoading lowers it again: after a
        // refresh page is 1, getMore makes it 2, a failure returns it to 1, and the next load-more
        // asks for page 2 again.
        page++;
        map.clear();
        map.put("page",page+"");
        map.put("loginId", SPUtil.getUserId(DutyListActivity.this));
        map.put("status",status);
        map.put("level",level);
        map.put("limit","20");
        dutyPresenter.getList(this,map);

    }


    @OnClick({R.id.tv_daishuli, R.id.line_daishuli, R.id.tv_yichuli, R.id.line_yichuli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_daishuli:
                tvDaishuli.setTextColor(getResources().getColor(R.color.mainColor));
                lineDaishuli.setTextColor(getResources().getColor(R.color.mainColor));
                tvYichuli.setTextColor(getResources().getColor(R.color.text333));
                lineYichuli.setTextColor(getResources().getColor(R.color.text333));
                lineDaishuli.setVisibility(View.VISIBLE);
                lineYichuli.setVisibility(View.GONE);
                // Setting status and then calling autoRefresh triggers onRefresh, so getRefresh
                // reloads page 1 with the new filter.
                status="1";
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_yichuli:
                tvDaishuli.setTextColor(getResources().getColor(R.color.text333));
                lineDaishuli.setTextColor(getResources().getColor(R.color.text333));
                tvYichuli.setTextColor(getResources().getColor(R.color.mainColor));
                lineYichuli.setTextColor(getResources().getColor(R.color.mainColor));
                lineDaishuli.setVisibility(View.GONE);
                lineYichuli.setVisibility(View.VISIBLE);
                status="2";
                refreshLayout.autoRefresh();
                break;
            case R.id.ll5:
                startActivity(DutyDetailsActivity.class);
                break;
        }
    }


    @Override
    public void onSuccess(List<PeripheralEntity> list) {
        // Appends rather than replaces; a refresh has already emptied the list, so page 1 becomes
        // the whole list, while a load-more extends it. An empty page adds nothing.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // Only the state that is actually active is finished, which lets one callback serve both
        // refresh and load-more.
        if (refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState()==RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
        // Depends on the whole list, not just this page, so an empty later page keeps the earlier
        // rows visible.
        if (this.list.size()>0){
            imgEmpty.setVisibility(View.GONE);
        }else {
            imgEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String faultMsg) {
        T.showShort(this, faultMsg);
        if (refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState()==RefreshState.Loading){
            // Undoes the page++ from getMore; a failed refresh leaves page at 1.
            page--;
            refreshLayout.finishLoadMore();
        }
        // The image is only shown here and never hidden, since a failure leaves the list
        // unchanged.
        if (list.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void codeMessage(String code, String msg) {

    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_duty_monitoring;
    }
}
