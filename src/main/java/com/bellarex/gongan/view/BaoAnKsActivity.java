/*
 * Shows a paged list of exam records for the person whose id arrives in the launching intent, with
 * a filter popup for choosing a start and an end date. A pull-to-refresh, or the popup's query
 * button, runs getRefresh, which restarts at page 1 with an empty list; pulling up runs getMore
 * for the next page. Both send page, id and type "4" through the presenter. The view callbacks
 * onSuccess and failLoading then append the parsed rows, toggle the empty image and close
 * whichever refresh or load-more state is active. Picked dates are kept under startDate and
 * endDate in the "work" shared preferences, and they are blanked when the screen starts and when
 * the popup is skipped or its out area is tapped.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.bellarex.gongan.model.baoan.DataSecurityPersonExamRecordEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsContract;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsPresenter;
import com.bellarex.gongan.view.adapter.KsAdapter;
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
 * 保安考试
 */
public class BaoAnKsActivity extends BaseActivity implements PersonDetailsContract.View{

    private PersonDetailsPresenter presenter;
    /**
     * Id of the person whose records are listed, read from the "personId" intent extra and sent as
     * "id" with every request.
     */
    private String personId;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.class_header)
    ClassicsHeader classHeader;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    private KsAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.layout_view)
    View layout_view;
    /**
     * Backing rows for the adapter; cleared on refresh and appended to for each non-empty page,
     * with the adapter notified after each change.
     */
    private List<DataSecurityPersonExamRecordEntity> list  = new ArrayList<>();
    private PopupWindow popRight;
    private View layoutRight;
    TextView tvStartTime, tvEndTime;
    /**
     * Holds the chosen filter dates under startDate and endDate; every write through mEditor is
     * saved with commit.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Current page number; getRefresh sets it to 1, getMore increments it, and a failed load-more
     * decrements it back.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Request parameters, rebuilt from scratch before each call and cleared again in onSuccess.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        personId = getIntent().getStringExtra("personId");
        presenter = new PersonDetailsPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        //初始化
        initData();
        // initData has already run at this point, so mEditor exists before any popup or dialog
        // handler writes to it.
        initAdapter();
        initrefreshLayout();
        // popRight must run before initClick, because the filter button's handler reads popRight.
        popRight();
        //返回
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //筛选
        initClick();
    }

    //筛选
    public void initClick(){
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the filter button closes the open popup instead of opening it
                // again.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API levels above M the popup height is set to the space below
                    // layout_view; for example, a 1920-pixel-high display with the view's visible
                    // bottom at 200 gives a 1720-pixel popup anchored just under it. Older levels
                    // keep the MATCH_PARENT size set in popRight.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        Rect visibleFrame = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(visibleFrame);
                        Resources resources = findViewById(R.id.layout_view).getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        int height = dm.heightPixels - visibleFrame.bottom;
                        popRight.setHeight(height);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    } else {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    }
                }
            }
        });
    }

    //时间选择器
    public void getDate(final String flag, final TextView selectTimeView){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The dialog is always opened at 23:59:59; only the year, month and day that are picked
        // are written back.
        int hour = 23, minutes = 59, seconds = 59;
        String selectTime = selectTimeView.getText().toString();
        // Seeds the picker with the date already shown; an empty text view yields zero for year,
        // month and day.
        int[] yearMonthDay = getYMDArray(selectTime, "-");

        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day, String h, String m) {
                String dateTime = year + "-" + month + "-" + day;
                // Any flag other than "start" is treated as the end date.
                if ("start".equals(flag)) {
                    selectTimeView.setText(dateTime);
                    mEditor.putString("startDate", dateTime);
                } else {
                    selectTimeView.setText(dateTime);
                    mEditor.putString("endDate", dateTime);
                }
                mEditor.commit();
            }
        }, yearMonthDay[0], yearMonthDay[1], yearMonthDay[2], hour, minutes, seconds, screenWidth, screenHeight, "选择时间");
        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new KsAdapter(R.layout.item_ks, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);

    }

    /**
     * Splits the text on spliter, which String.split treats as a regular expression, and parses
     * each part into the next slot of a five-slot array, so "12-3-4" with "-" gives {12, 3, 4, 0,
     * 0}. Null or empty text gives all zeros, a non-numeric part throws NumberFormatException, and
     * more than five parts overflow the array.
     */
    public static int[] getYMDArray(String ymdDateTime, String spliter) {
        int[] result = {0, 0, 0, 0, 0};
        if (ymdDateTime != null && ymdDateTime.length() > 0) {
            String[] tempArr = ymdDateTime.split(spliter);
            int countI = 0;
            for (String str : tempArr) {
                result[countI] = Integer.valueOf(str);
                countI++;
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        // Both filter dates are blanked every time the screen initialises, so the stored range
        // always starts empty.
        mSharedPreferences = getSharedPreferences("work", Activity.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_ks_item;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tv_query = layoutRight.findViewById(R.id.tv_query);
        TextView tv_skip = layoutRight.findViewById(R.id.tv_skip);
        View view = layoutRight.findViewById(R.id.out);
        // Built once and reused; the filter button only shows or dismisses this same instance.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        //开始时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("start", tvStartTime);
            }
        });

        //结束时间
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("end", tvEndTime);
            }
        });

        //查询
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh layout's listener calls getRefresh, so the query reloads the list
                // from page 1.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });

        //跳过
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping clears both stored dates and closes the popup without reloading the
                // list.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        //外部
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The out view behaves like skip: both dates are cleared and nothing is reloaded.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });


        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch outside the popup window closes it and is consumed; every other touch
                // passes on to the popup's own views.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initrefreshLayout() {
        // Starts the first load as soon as the screen is set up.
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
        // A refresh restarts at page 1 and empties the list first, so rows from earlier pages
        // never mix with the new first page.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        map.put("id", personId);
        map.put("type", "4");
        presenter.loadDetails(this, map);
    }

    private void getMore() {
        // Advances the page before asking; failLoading undoes this if the request fails.
        page++;
        map.clear();
        map.put("page", page + "");
        map.put("id", personId);
        map.put("type", "4");
        presenter.loadDetails(this, map);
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
        T.showShort(BaoAnKsActivity.this, message);
        if(refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState()== RefreshState.Loading){
            // Only a failed load-more rolls the page back; for example, a failure on page 3
            // returns the counter to 2, so the next pull asks for page 3 again.
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String data, String codeStr) {
        // An absent or empty payload counts as an empty page and is not parsed.
        List<DataSecurityPersonExamRecordEntity> pageList = new ArrayList<>();
        if (AppUtils.isNotEmpty(data)){
            pageList = JSONObject.parseObject(data,new TypeReference<List<DataSecurityPersonExamRecordEntity>>(){});
        }
        map.clear();
        if (pageList.size() != 0){
            imgEmpty.setVisibility(View.GONE);
            list.addAll(pageList);
            adapter.notifyDataSetChanged();
        }else{
            // The "no more" toast is skipped for page 1, so an empty first result shows only the
            // empty image.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            // The empty image appears only when no rows are held at all; an empty later page after
            // earlier rows keeps the list visible.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

        // Closes whichever of refresh or load-more is in progress so its indicator stops; at most
        // one of the two checks matches.
        if(refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState()== RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }
}
