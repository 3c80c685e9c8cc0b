/*
 * Shows a paged, pull-to-refresh list of records for one person, whose id arrives in the launching
 * intent as "personId". initView runs its steps in a fixed order. initData sets up the preferences
 * editor first, then the adapter, the refresh layout and the filter popup are built, and the first
 * automatic refresh runs getRefresh, which asks the presenter for page 1 with type "6". The
 * presenter reports back through onSuccess and failLoading, which append rows to the shared list,
 * adjust page and close whichever refresh or load-more is running. The filter popup edits start
 * and end dates kept in the "work" preferences, and tapping a row opens a details screen filled
 * from that row's map.
 */
package com.bellarex.gongan.view.equi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.BaoAnJcDetailsActivity;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsContract;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsPresenter;
import com.bellarex.gongan.view.adapter.EquiPersonAdapter;
import com.bellarex.gongan.wheel.view.BirthDateDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view; of its five contract callbacks only failLoading and onSuccess do
 * any work.
 */
public class PersonEquiActivity extends BaseActivity implements PersonDetailsContract.View {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.class_header)
    ClassicsHeader classHeader;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Anchor view below which the filter popup drops down.
     */
    @BindView(R.id.layout_view)
    View layout_view;
    private String personId;
    /**
     * Rows shown by the adapter; item clicks read rows back from here by position, so rows must be
     * added here and followed by notifyDataSetChanged.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * Zero until the first refresh, then the 1-based page most recently asked for.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Request parameters reused for every call; each request clears and refills it, and onSuccess
     * clears it again.
     */
    Map<String, String> map = new HashMap<>();
    private PersonDetailsPresenter presenter;
    private EquiPersonAdapter adapter;
    /**
     * Preferences file "work", holding the date filters and the last codeString; every write
     * through the shared editor is committed at once.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private View layoutRight;
    private PopupWindow popRight;
    TextView tvStartTime;
    TextView tvEndTime;
    private String codeString;


    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_equi;
    }

    @Override
    protected void initView() {
        personId = getIntent().getStringExtra("personId");
        presenter = new PersonDetailsPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        initData();
        initAdapter();
        initrefreshLayout();
        popRight();
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initClick();
    }

    public void initClick(){
        //筛选
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API 23 and below the popup drops below the anchor as it is. On newer
                    // releases its height is first cut to the screen height minus the anchor's
                    // visible bottom, e.g. 1920 - 200 = 1720 px, so the full-height popup ends at
                    // the screen's bottom edge.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        int h = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popRight.setHeight(h);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Opens a date picker seeded from the date already shown in selectTimeView. The chosen year,
     * month and day are joined with "-", so the text parses back through getYMDArray next time.
     * The flag "start" stores the date under "startDate" and any other flag stores it under
     * "endDate"; the hour and minute the dialog reports are dropped.
     */
    public void getDate(final String flag, final TextView selectTimeView){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager =(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is returned, dm keeps its default zero width and height.
        if (windowManager!=null){
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Empty text gives {0,0,0,0,0}, so the dialog is seeded with year, month and day 0.
        int[] dateArray = getYMDArray(selectTimeView.getText().toString(), "-");
        BirthDateDialog dialog = new BirthDateDialog(this,
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, String hour, String min) {
                        String dateString = year + "-" + month + "-" + day ;
                        if("start".equals(flag)){
                            selectTimeView.setText(dateString);
                            mEditor.putString("startDate", dateString);
                        }else{
                            selectTimeView.setText(dateString);
                            mEditor.putString("endDate", dateString);
                        }
                        mEditor.commit();
                    }
                }, dateArray[0], dateArray[1], dateArray[2], 23,59,59, width, height,"选择时间");
        // Shows the dialog pinned to the bottom of the screen and closable with back.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new EquiPersonAdapter(R.layout.item_equi, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row map holds id, type, time and content under the keys "0" to "3", plus
                // "person". codeString is read from preferences, so it is the value saved by the
                // last onSuccess, or "" before any load succeeds.
                Map<String, String> item = list.get(position);
                Intent intent = new Intent(PersonEquiActivity.this, BaoAnJcDetailsActivity.class);
                intent.putExtra("id", item.get("0"));
                intent.putExtra("type", item.get("1"));
                intent.putExtra("time", item.get("2"));
                intent.putExtra("content", item.get("3"));
                intent.putExtra("person", item.get("person"));
                intent.putExtra("codeString", mSharedPreferences.getString("codeString", ""));
                startActivity(intent);
            }
        });
    }

    /**
     * Splits a date string on separate and parses each part into the next slot, e.g. "12-3-4" with
     * "-" gives {12,3,4,0,0}. Null or empty input leaves all five slots 0. Each part must parse as
     * an int, and at most five parts fit.
     */
    public static int[] getYMDArray(String dateString, String separate) {
        int[] result = {0,0,0,0,0};
        if (dateString != null && dateString.length() > 0) {
            String[] yyyy_mm_dd = dateString.split(separate);
            int index = 0;
            for (String item : yyyy_mm_dd) {
                result[index] = Integer.parseInt(item);
                index++;
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        // Runs in initView before anything else uses mEditor, and clears both date filters so
        // dates from an earlier visit do not carry over.
        mSharedPreferences = getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }


    private void hideKeyboard(View layout) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    /**
     * Builds the filter popup once. The filter button only shows or dismisses this same instance.
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        final TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        final TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View view = layoutRight.findViewById(R.id.out);
        // Full-screen in both directions; the filter click trims the height on newer API levels.
        popRight = new PopupWindow(layoutRight, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate("start", tvStartTime);
            }
        });


        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate("end", tvEndTime);
            }
        });

        //查询
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh leads to getRefresh through the refresh listener, so a query reloads
                // from page 1.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });

        //清除
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear and a tap on the outer area both reset both date filters and dismiss
                // without reloading.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        //外部取消
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        // A touch outside the popup window dismisses it but keeps the stored dates, unlike the
        // outer area view inside the layout.
        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();

                    return true;
                }
                return false;
            }
        });
    }

    private void initrefreshLayout() {
        refreshLayout.autoRefresh();   //刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {     //刷新的方法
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

    /**
     * Resets to page 1 and empties the list before the request, so the append in onSuccess
     * rebuilds the list instead of adding to old rows. Notifying at once keeps the RecyclerView
     * from holding positions into the cleared list.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("id", personId);
        map.put("type", "6");
        presenter.loadDetails(this, map);
    }

    /**
     * failLoading takes page back on failure, so the next load-more asks for the failed page again.
     */
    private void getMore() {
        // Advances before asking, e.g. from page 2 it requests page 3.
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("id", personId);
        map.put("type", "6");
        presenter.loadDetails(this, map);
    }

    @Override
    public void codeMessage(String code, String message) {

    }

    @Override
    public void showsLoading() {

    }

    /**
     * Only a running load-more takes page back: a load-more of page 3 that fails returns page to
     * 2.
     */
    @Override
    public void failLoading(String msg) {
        T.showShort(this, msg);
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
        // Shows the empty image when nothing has loaded, but never hides it; onSuccess does that.
        if (list.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void onSuccess(String data, String codeString) {
        // The preferences copy is the one passed on by row clicks.
        this.codeString = codeString;
        mEditor.putString("codeString", codeString);
        mEditor.commit();
        List<Map<String, String>> listdata = new ArrayList<>();
        // Null or empty data counts as a page with no rows.
        if (AppUtils.isNotEmpty(data)) {
            listdata = JSONObject.parseObject(data, new TypeReference<List<Map<String, String>>>() {
            });
        }
        map.clear();
        if (listdata.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            // Appends, so a refresh ends up with only the new rows because getRefresh cleared the
            // list first.
            list.addAll(listdata);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page after the first means the end of the list and takes page back, so the
            // next load-more asks for it again; an empty first page shows the empty image instead.
            if (page > 1) {
                page--;
                T.showShort(this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Ends only the running operation, refresh or load-more, that led to this response.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }
}
