/*
 * Shows a paged list of document entries for one organization, with a slide-out panel that filters
 * them by start and end date. Dates picked in the panel are saved in the "work" SharedPreferences.
 * getRefresh reads those dates, resets to page 1 and clears the list, while getMore asks for the
 * next page with the dates of that refresh. CompanyInforDetailsPresenter answers through
 * onSuccess, which parses two JSON strings, merges them with setDate, appends the rows and ends
 * the running refresh or load, or through failLoading. initView sets up preferences and the
 * adapter before the refresh layout can trigger getRefresh, which uses both.
 */
package com.bellarex.gongan.view.companyzz;

import android.content.Context;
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
import android.view.ViewGroup;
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
import com.bellarex.gongan.model.companyzz.DataConfessUnitServiceAreaDocEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.OpenFile;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.ZZDzAdapter;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;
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
 * 保安资质 --------------- 档案列表页
 */
public class BaoAnZZDzActivity  extends BaseActivity implements CompanyInforDetailsContract.View {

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
    TextView  tvStartTime;
    TextView tvEndTime;
    private ZZDzAdapter adapter;

    private PopupWindow popRight;
    private View layoutRight;
    @BindView(R.id.layout_view)
    View layout_view;
    /**
     * The adapter is built on this same list object, so every change to it must be followed by
     * notifyDataSetChanged, and click positions index it directly.
     */
    private List<DataConfessUnitServiceAreaDocEntity> list = new ArrayList<>();

    /**
     * The editor is shared by the date picker and the panel buttons, and it writes the keys that
     * getRefresh reads back.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    String orgId ;
    String companyClass ;
    /**
     * Stays 0 until the first getRefresh sets it to 1, and getMore then counts up from there.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * A single map is reused for every request: it is cleared before each request is built and
     * again after a response.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private CompanyInforDetailsPresenter presenter;

    private String companyType;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.baoan_dz_item;
    }

    @Override
    protected void initView() {
        // Both extras are sent with every request; if one is absent, null is put in the map.
        orgId   = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);

        companyType = SPUtil.getString(this, "companyType", "1");

        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData must come before initrefreshLayout, because the refresh it starts reads
        // mSharedPreferences and, through initAdapter, notifies adapter.
        initData();
        initAdapter();
        initrefreshLayout();

        popRight();

        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initClick();
    }


    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
			   //筛选
                if (popRight.isShowing()) {
                    popRight.dismiss();

                } else {
                    //让软键盘先消失
                    hideKeyboard(view);
                    //获取view在整个屏幕中的位置
                    final int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);

                    //下面是设置PopWindow的高度
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        //6.0及以下版本popWindow高度
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        //7.0及以上版本popWindow高度
                        Rect visibleFrame = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(visibleFrame);
                        int height = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        popRight.setHeight(height);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }

                }
            }
        });
    }
    // 时间控件
    public void getDate(final String flag , final TextView selectTimeView) {
        // If the window service is null, dm keeps zero sizes, and those zeros are passed to the
        // dialog.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Presets the picker from the view's current text. Empty text yields zeros for year, month
        // and day.
        int[] currentDate = getYMDArray(selectTimeView.getText().toString(), "-");


        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String year, String month, String day,String mHour,String minute) {
                // The chosen date is kept under startDate or endDate, which the next getRefresh
                // sends. The hour and minute arguments are not used.
                String time = year + "-" + month + "-" + day ;
                if ("start".equals(flag)) {
                    selectTimeView.setText(time);
                    mEditor.putString("startDate", time);
                }else {
                    selectTimeView.setText(time);
                    mEditor.putString("endDate", time);
                }
                mEditor.commit();
            }
        }, currentDate[0], currentDate[1], currentDate[2], 23, 59, 59, screenWidth, screenHeight, "选择时间");
        Window window = birthDateDialog.getWindow();
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        //底部动画
        window.setWindowAnimations(R.style.dialogstyle);
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        // Passes the activity's list itself, not a copy, so appends in onSuccess appear after
        // notifyDataSetChanged.
        adapter = new ZZDzAdapter(R.layout.item_dz, list);
        //下载点击事件
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                T.showShort(BaoAnZZDzActivity.this,"点击下载");

                // The URL comes from setDate's merge, so it is null for rows whose id was empty.
                String download = list.get(position).getUrlContent();
                String name = list.get(position).getMaterialName();
                OpenFile.update(mContext,BaoAnZZDzActivity.this,download,name);
            }
        });
    }


    /**
     * Splits the text on separtor, which String.split treats as a regex, and parses each piece in
     * order. For example, "12-3-4" gives [12, 3, 4, 0, 0]. Null or empty text gives all zeros.
     * More than five pieces overflow the array, and a non-numeric piece throws
     * NumberFormatException.
     */
    public static int[] getYMDArray(String dateTime, String separtor) {
        //yyyy-MM-dd HH:mm:ss
        int[] result = {0, 0, 0, 0, 0};
        if (dateTime != null && dateTime.length() > 0) {
            String[] ymdSource = dateTime.split(separtor);
            int index = 0;
            for (String str : ymdSource) {
                result[index] = Integer.parseInt(str);
                index++;
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        //获取筛选日期存储数据
        mSharedPreferences = this.getSharedPreferences("work",
                Context.MODE_PRIVATE);
        // Created once and kept for the activity's life, so the listeners reuse the same editor.
        mEditor = mSharedPreferences.edit();

        // Each time the screen opens, the saved dates are wiped, so the first load is unfiltered
        // even if an earlier visit picked dates.
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();

    }


    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * 筛选
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);

        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);

        TextView btnQuery = layoutRight.findViewById(R.id.tv_query);
        TextView btnSkip = layoutRight.findViewById(R.id.tv_skip);
        View btnOut = layoutRight.findViewById(R.id.out);
        // Full-screen in both directions; initClick may later override the height on newer APIs.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popRight.setAnimationStyle(R.style.popup_window_anim);

        // Lets the popup resize for the soft keyboard when an input needs it.
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("start",tvStartTime);

            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("end",tvEndTime);
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoRefresh fires onRefresh, which calls getRefresh, so the dates just committed
                // by the picker are sent with page 1.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the saved dates but does not refresh. The shown rows and the
                // startDate/endDate fields used by getMore keep the old filter until the next
                // refresh.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        //点空白区域退出面板
        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        // A touch outside the popup window only dismisses it; unlike the reset and blank-area
        // buttons, it leaves the saved dates in place.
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


    /**
     * 刷新
     */
    private void initrefreshLayout() {
        // Starts the first load; the listener set just below handles it through getRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefresh();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMore();
            }
        });
    }


    private void getRefresh() {

        // Emptying the list and notifying at once makes stale rows disappear while the request is
        // still in flight.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        // The assignment inside put also stores each date in its field, so later getMore calls
        // reuse it even if the preferences change in between.
        map.put("startDate" , startDate = mSharedPreferences.getString("startDate",""));
        map.put("endDate" , endDate = mSharedPreferences.getString("endDate",""));
        map.put("companyClass" , companyClass);
        map.put("orgId" , orgId);
        map.put("type" , "12");

        presenter.loadDetails(this, map);
    }

    private void getMore() {
        // Advanced before the request is sent. failLoading and an empty onSuccess step it back.
        page++;
        map.clear();
        map.put("page", page + "");
        map.put("startDate" , startDate);
        map.put("endDate" , endDate);
        map.put("companyClass" , companyClass);
        map.put("orgId" , orgId);
        map.put("type" , "12");
        presenter.loadDetails(this, map);
    }


    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String msg) {

        T.showShort(this, msg);

        // This runs for both refresh and load-more failures, so only the running state is
        // finished. A failed load-more takes page back, so the next one asks for it again.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void onSuccess(String docsJson, String detailsJson) {

        // Both strings must be non-empty to be parsed. Otherwise the response counts as empty,
        // giving no rows and, past page 1, "no more".
        List<DataConfessUnitServiceAreaDocEntity> docs = new ArrayList<>();
        Map<String, Map<String, String>> detailsById = new HashMap<>();
        if (AppUtils.isNotEmpty(docsJson) && AppUtils.isNotEmpty(detailsJson)) {
            docs = JSONObject.parseObject(docsJson, new TypeReference<List<DataConfessUnitServiceAreaDocEntity>>() {
            });
            detailsById = JSONObject.parseObject(detailsJson, new TypeReference<Map<String, Map<String, String>>>() {
            });
        }
        // Clears the request map shared with getRefresh and getMore; each of them rebuilds it
        // before sending.
        map.clear();

        if (docs.size() != 0) {
            //补充材料类型和下载地址
            setDate(docs, detailsById);
            imgEmpty.setVisibility(View.GONE);
            list.addAll(docs);
            adapter.notifyDataSetChanged();
        } else {
            // An empty response on a later page marks the end and takes page back, so the next
            // load-more asks for that page again. On page 1 it just leaves the list empty.
            if (page > 1) {
                page--;
                T.showShort(this, "没有更多了");
            }
            // The empty image appears only when nothing at all is shown, so an empty later page
            // leaves earlier rows visible.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Exactly one of these states is normally active, depending on whether getRefresh or
        // getMore sent the request.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * detailsById is keyed by entity id, and each value holds materialType and urlContent. Every
     * entry with a non-empty id needs a key there, or the chained get throws NullPointerException.
     */
    private void setDate(List<DataConfessUnitServiceAreaDocEntity> list, Map<String, Map<String, String>> detailsById) {
        // Null entries, and entries whose id is an empty string, keep their material type and URL
        // unchanged.
        for (DataConfessUnitServiceAreaDocEntity doc : list) {
            if (doc != null && !"".equals(doc.getId())) {
                doc.setMaterialType(detailsById.get(doc.getId()).get("materialType"));
                doc.setUrlContent(detailsById.get(doc.getId()).get("urlContent"));
            }
        }
    }

    /**
     * Left empty, so code messages from the presenter produce no feedback and do not finish a
     * running refresh or load.
     */
    @Override
    public void codeMessage(String code, String msg) {

    }
}
