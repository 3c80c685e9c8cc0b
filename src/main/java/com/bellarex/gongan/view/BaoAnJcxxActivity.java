/*
 * Shows a paged, pull-to-refresh list of records for the org and company class passed in the
 * launching intent, with an optional date filter in a full-screen popup. The filter dates live in
 * the "work" SharedPreferences: the date dialog writes them, getRefresh reads them into startDate
 * and endDate when it asks for page 1, and getMore reuses those fields for later pages. Both
 * requests go through the presenter, which answers through onSuccess or failLoading; these append
 * rows to the list the adapter shows and close whichever refresh or load-more is running. A tapped
 * row opens the details screen with its values and the code string the presenter last returned.
 */
package com.bellarex.gongan.view;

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
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.JcAdapter;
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

public class BaoAnJcxxActivity extends BaseActivity implements CompanyInforDetailsContract.View {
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
    @BindView(R.id.layout_view)
    View layout_view;

    private JcAdapter adapter;
    /**
     * Backing list of the adapter, holding every page loaded since the last refresh; getRefresh
     * empties it and onSuccess appends to it, and each change is followed by notifyDataSetChanged
     * so the view matches.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private PopupWindow popRight;
    private View layoutRight;
    TextView tvStartTime, tvEndTime;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private CompanyInforDetailsPresenter presenter;

    String companyClass, orgId;
    /**
     * Last page asked for: 1 after a refresh, raised before each load-more and lowered again when
     * a load-more fails, so a retry asks for the same page.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Request parameters, rebuilt from scratch before each call and cleared again in onSuccess.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private String companyType;
    private String codeString;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jcxx_item;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");

        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));

        // initData must run before initrefreshLayout, because it creates mSharedPreferences, which
        // getRefresh reads. It also clears dates left from an earlier visit, so the first load is
        // unfiltered.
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

    public void initClick() {
        //筛选弹出
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter button toggles the popup; before opening it, the soft keyboard is
                // hidden.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to Android 6.0 the popup is simply dropped below layout_view. On later
                    // versions its height is first set to the space between the bottom of
                    // layout_view's visible area and the bottom of the screen: a display 1920
                    // pixels high with the view ending at 200 gives a popup 1720 pixels high.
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
     * 日期 选择控件
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        // Screen size is handed to the dialog; if no WindowManager is returned, the width and
        // height stay 0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        // The dialog starts from the date already in the view, split on "-"; an empty view gives
        // zeros.
        int[] array = getYMDArray(selectTimeView.getText().toString(), "-");
        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day,
                                          String hour, String minute) {
                // The chosen date is shown and saved at once under startDate or endDate, but the
                // list only uses it after the next refresh. Any flag other than "start" is treated
                // as the end date.
                String selectTime = year + "-" + month + "-" + day;
                if ("start".equals(flag)) {
                    selectTimeView.setText(selectTime);
                    mEditor.putString("startDate", selectTime);
                } else {
                    selectTimeView.setText(selectTime);
                    mEditor.putString("endDate", selectTime);
                }
                mEditor.commit();
            }
        }, array[0], array[1], array[2], 23, 59, 59, screenWidth, screenHeigh, "选择时间");
        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new JcAdapter(R.layout.item_jcxx, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list, which is the adapter's own data, so the row is the
                // one tapped. Keys "0" to "3" and "person" are passed on as the server data holds
                // them, and codeString is read from preferences, where onSuccess last stored it.
                Map<String, String> row = list.get(position);

                Intent intent = new Intent(BaoAnJcxxActivity.this, BaoAnJcDetailsActivity.class);
                intent.putExtra("id", row.get("0"));
                intent.putExtra("type", row.get("1"));
                intent.putExtra("time", row.get("2"));
                intent.putExtra("content", row.get("3"));
                intent.putExtra("person", row.get("person"));
                intent.putExtra("codeString", mSharedPreferences.getString("codeString", ""));
                startActivity(intent);
            }
        });

    }

    /**
     * 将日期字符串按分隔符拆分为整数数组
     */
    public static int[] getYMDArray(String dateString, String delimiter) {
        // Five slots are kept, so at most five parts fit, and each part must parse as an integer.
        // Three parts such as "12-3-7" give {12, 3, 7, 0, 0}; null or empty input gives all zeros.
        int[] array = {0, 0, 0, 0, 0};
        if (null != dateString && dateString.length() > 0) {
            String[] sd = dateString.split(delimiter);
            int n = 0;
            for (String s : sd) {
                array[n++] = Integer.valueOf(s);
            }
        }
        return array;
    }

    @Override
    protected void initData() {
        mSharedPreferences = this.getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // Earlier dates are cleared so the screen starts unfiltered; commit writes them
        // synchronously before any load reads them.
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {
        //加载右边的PopupWindow,参数为对应弹出的页面
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);

        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View layoutOut = layoutRight.findViewById(R.id.out);

        //新建一个弹出窗口，里面放置的是上面加载的弹框页面
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);// 设置动画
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

        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh leads to getRefresh, which reads the dates the dialog saved, so the
                // query uses the dates just picked.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored and shown dates are cleared, and no reload starts. The list keeps the
                // rows from the last query.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });

        layoutOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the outer area clears the filter the same way as the skip button.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });

        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup window close it and are consumed; all other touches
                // pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 刷新加载 控件
     */
    private void initrefreshLayout() {
        // Starts the first load as soon as the screen opens.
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

    private void getRefresh() {//下拉
        // Page numbering starts at 1. The dates are read from preferences only here and kept in
        // the fields, so every later page matches the filter of the first page.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "8");
        presenter.loadDetails(this, map);
    }

    private void getMore() {//上拉加载
        // The page goes up before the call; failLoading lowers it again if the call fails.
        page++;
        map.clear();
        map.put("page", page + "");
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "8");
        presenter.loadDetails(this, map);
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String errorMessage) {
        T.showShort(this, errorMessage);
        // Only the running gesture is closed. On a failed load-more the page counter is rolled
        // back, so the next pull asks for the same page.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String data, String codeString) {
        // The code string is kept both in the field and in preferences, where the row click reads
        // it.
        this.codeString = codeString;
        mEditor.putString("codeString", codeString);
        mEditor.commit();
        List<Map<String, String>> pageRows = new ArrayList<>();

        // Missing or empty data counts as an empty page; otherwise it must be a JSON array of
        // string maps.
        if (AppUtils.isNotEmpty(data)) {
            pageRows = JSONObject.parseObject(data, new TypeReference<List<Map<String, String>>>() {
            });
        }
        map.clear();

        // Rows are appended, because getRefresh already emptied the list for page 1. An empty
        // answer shows "no more" only beyond page 1, and it shows the empty image only when
        // nothing has been loaded at all.
        if (pageRows.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(pageRows);
            adapter.notifyDataSetChanged();
        } else {
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
        // Whichever of refresh or load-more is running gets finished.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void codeMessage(String code, String message) {

    }
}
