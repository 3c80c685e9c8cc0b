/*
 * Shows a paged list of company manager records for one org and company class, with a date-range
 * filter in a full-screen popup. The chosen dates are kept in the "work" SharedPreferences, which
 * initData empties at each start. getRefresh reads those dates and loads page 1, and getMore asks
 * for later pages with the same dates. The presenter answers through onSuccess or failLoading,
 * which add the rows, toggle the empty image and end whichever refresh or load-more animation is
 * running. The map, the page counter and the list are shared by these methods.
 */
package com.bellarex.gongan.view;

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
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataServiceCompanyManagerEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.GlAdapter;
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

public class BaoAnGlActivity extends BaseActivity implements CompanyInforDetailsContract.View {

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
    private PopupWindow popRight;
    private View layoutRight;
    TextView tvStartTime;
    TextView tvEndTime;
    @BindView(R.id.layout_view)
    View layout_view;
    private GlAdapter adapter;
    private List<DataServiceCompanyManagerEntity> list = new ArrayList<>();
    /**
     * Current page number: getRefresh sets it to 1, getMore raises it before each request, and
     * failLoading lowers it again when a load-more fails.
     */
    int page = 0;
    int pageCount = 0;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private CompanyInforDetailsPresenter presenter;
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    String orgId;
    String companyClass;
    private String companyType;

    @Override
    protected void initView() {
        // orgId and companyClass come from the launching intent and go unchanged into every
        // request; a missing extra is sent as null.
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // Order matters: initData must create mEditor and mSharedPreferences, and initAdapter must
        // create the adapter, before initrefreshLayout starts a refresh that uses both and before
        // popRight's listeners can write dates.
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
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter button toggles the popup: a second tap dismisses it, and the keyboard
                // is hidden before it is shown.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to API 23 the popup keeps its MATCH_PARENT height. On later versions its
                    // height is cut to the space below layout_view. For example, a 1920-pixel
                    // screen and a rect bottom of 200 give a height of 1720, so the popup starts
                    // under the bar and does not run past the screen.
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
     * 获取时间
     *
     * @param flag
     */
    public void getDate(String flag, final TextView selectTimeView) {
        // The screen size goes to the dialog as its width and height; if no WindowManager is
        // returned, the metrics stay at their defaults.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metric);
        }
        int width = metric.widthPixels; // 屏幕宽度
        int height = metric.heightPixels; // 屏幕高度
        String selectTime = selectTimeView.getText().toString();
        // The dialog opens at the date already shown in the field. An empty field gives {0, 0, 0,
        // 0, 0}, so zeros are passed as year, month and day.
        int[] date = getYMDArray(selectTime, "-");
        BirthDateDialog infoDialog = new BirthDateDialog(this,
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, String Hour, String minute) {
                        // The picked values are joined as year-month-day exactly as the dialog
                        // gives them, with no padding added here.
                        String date = year + "-" + month + "-" + day;
                        if ("start".equals(flag)) {
                            selectTimeView.setText(date);
                            mEditor.putString("startDate", date);
                        } else {
                            selectTimeView.setText(date);
                            mEditor.putString("endDate", date);
                        }
                        // commit writes synchronously, so a query tapped right after picking reads
                        // the new date in getRefresh.
                        mEditor.commit();
                    }
                }, date[0], date[1], date[2], 23, 59, 59, width, height, "选择时间");

        Window window = infoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        infoDialog.setCancelable(true);
        infoDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(mLayoutManager);
        adapter = new GlAdapter(R.layout.item_glry,list);
        rvSusperson.setAdapter(adapter);
    }

    /**
     * 返回int年月日
     *
     * @param dateStr
     * @param sp
     * @return
     */
    public static int[] getYMDArray(String dateStr, String sp) {
        // Five slots are filled from left to right. "2020-5-7" with "-" gives {2020, 5, 7, 0, 0}.
        // A part that is not a number throws NumberFormatException, and more than five parts run
        // past the array.
        int[] date = new int[]{0, 0, 0, 0, 0};
        if (dateStr != null && dateStr.length() > 0) {
            int index = 0;
            String[] dateArr = dateStr.split(sp);
            for (String dt : dateArr) {
                date[index++] = Integer.valueOf(dt);
            }
        }
        return date;
    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_gl_item;
    }
    @Override
    protected void initData() {
        // Both saved dates are reset on every start, so the first load and every refresh until a
        // date is picked go out with empty dates.
        mSharedPreferences = this.getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * 筛选
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);
        // The popup covers the full width and height. popRight must run before initClick's
        // listener is used, because that listener reads popRight.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        //设置输入法可用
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
                // Query starts a refresh; through the refresh listener that reaches getRefresh,
                // which reads the saved dates again and reloads from page 1.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip clears the saved and the shown dates. The list keeps its current rows until
                // the next refresh.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area outside the filter panel acts like Skip.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        //响应触屏事件
        popRight.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup window dismiss it and are consumed; all other touches
                // go on to the popup as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    private void initrefreshLayout() {
        //刷新
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getRefresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getMore();
            }
        });
    }
    /**
     * Resets to page 1 and empties the list before the request, so onSuccess appends to an empty
     * list. The adapter is told at once, so no row of the old list stays on screen.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        // The assignments inside put also store the dates in startDate and endDate, so pages asked
        // for later by getMore use this refresh's filter even if the saved dates change in
        // between.
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "3");
        presenter.loadDetails(this, map);
    }

    private void getMore() {
        // No upper limit is checked here; an empty page in onSuccess is the only sign that the
        // list has ended.
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "3");
        presenter.loadDetails(this, map);
    }
    @Override
    public void failLoading(String msg) {
        T.showShort(this,msg) ;
        // The state is checked so that only the animation that is running is finished. A failed
        // refresh leaves the list empty, because getRefresh has already cleared it.
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState() == RefreshState.Loading){
            // The page is stepped back so the next load-more asks for the same page again. For
            // example, if page 3 fails, page becomes 2 and the next getMore requests 3 again.
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {


    }

    @Override
    public void codeMessage(String code, String message) {

    }

    @Override
    public void onSuccess(String info, String typeInfo) {
        // A null or empty response gives an empty page. Otherwise info is parsed as a JSON array
        // of entities.
        List<DataServiceCompanyManagerEntity> pageList = new ArrayList<>();
        if (AppUtils.isNotEmpty(info)) {
            pageList = JSONObject.parseObject(info, new TypeReference<List<DataServiceCompanyManagerEntity>>() {
            });
        }
        map.clear();
        if (pageList.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(pageList);
            adapter.notifyDataSetChanged();
        } else {
            // The "no more" toast appears only for pages after the first, so an empty first page
            // shows just the empty image.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            // The empty image is shown only when no rows are loaded at all, and it is hidden again
            // only when a non-empty page arrives.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Both states are checked, and whichever one is running is finished.
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }

}
