/*
 * Shows a paged list of DataPersonCompanyLogEntity records for the personId passed in the
 * launching intent, loaded through PersonDetailsPresenter with type "7". Pull-to-refresh resets
 * page to 1 and empties the list, load-more asks for the next page, and the presenter's onSuccess
 * or failLoading callbacks append rows and close whichever refresh state is active. A full-screen
 * filter popup lets the user pick start and end dates, which go to the "work" SharedPreferences
 * under startDate and endDate, not into the request map. Query triggers a refresh, while skip or
 * tapping the outer area clears both keys.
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
import com.bellarex.gongan.model.baoan.DataPersonCompanyLogEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsContract;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsPresenter;
import com.bellarex.gongan.view.adapter.CongyeAdapter;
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
 * Serves as the presenter's view: after each loadDetails request the presenter reports back
 * through onSuccess or failLoading, and the other callbacks do nothing here.
 */
public class BaoAnCongyeActivity extends BaseActivity implements PersonDetailsContract.View {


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
    private CongyeAdapter adapter;
    private PersonDetailsPresenter presenter;
    /**
     * This same list instance is given to CongyeAdapter in initAdapter; getRefresh empties it and
     * onSuccess appends each page to it, each change followed by notifyDataSetChanged.
     */
    private List<DataPersonCompanyLogEntity> list = new ArrayList<>();
    /**
     * Read from the "personId" intent extra and sent as the "id" request parameter on every page
     * load.
     */
    String personId;
    TextView tvEndTime, tvStartTime;  //开始日期  结束日期
    private View layoutRight;
    private PopupWindow popRight; //右侧
    /**
     * page stays 0 until the first refresh sets it to 1. getMore adds one to it, and a failed
     * load-more takes that one back.
     */
    int page = 0, pageCount = 0;

    /**
     * Preferences file "work", opened in initData; the single editor is reused for every write,
     * and each batch of puts ends with commit.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Request parameters, rebuilt from scratch before each load and cleared again in onSuccess.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutContent(Bundle bundle) {
        return R.layout.activity_congye_item;
    }

    @Override
    protected void initView() {
        personId = getIntent().getStringExtra("personId");
        // The presenter gets this activity both as context and as the view that receives its
        // callbacks.
        presenter = new PersonDetailsPresenter( this,this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData runs first so mEditor exists before any date pick or popup button writes to it;
        // initAdapter runs before initrefreshLayout so the adapter exists when getRefresh calls
        // notifyDataSetChanged.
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
                // The filter icon toggles the popup: a second tap while it is showing closes it.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to API 23 the popup drops below layout_view at its full MATCH_PARENT
                    // height.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { //6.0及以下
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else { //7.0及以上
                        Rect visibleFrame = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(visibleFrame);
                        // On newer APIs the height is cut to the screen height minus the bottom
                        // edge of layout_view, so the popup fills just the space below it; for
                        // example a 1920-pixel screen with layout_view ending at 200 gives 1720.
                        int height = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        popRight.setHeight(height);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Opens the date dialog preset to the date already shown in tv_time. With no date shown, it is
     * preset to 0-0-0. flag "start" stores the pick under startDate, and any other value stores it
     * under endDate.
     */
    public void getDate(final String flag, final TextView tv_time) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // If the window manager is unavailable, dm keeps zero width and height, and those zeros
        // are passed on to the dialog.
        if (wm != null) wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int[] tempDate = getYMDArray(tv_time.getText().toString(), "-");
        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                // Hour and minute from the dialog are dropped; only year-month-day text is shown
                // and stored.
                String date = year + "-"
                        + month + "-" + day;
                if ("start".equals(flag)) {
                    tv_time.setText(date);
                    mEditor.putString("startDate", date);
                } else {
                    tv_time.setText(date);
                    mEditor.putString("endDate", date);
                }
                // commit writes synchronously, so the stored value is in place before any later
                // read of the "work" preferences.
                mEditor.commit();
            }
        }, tempDate[0], tempDate[1], tempDate[2], 23, 59, 59, screenWidth, screenHeight, "选择时间");


        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 动画的加载
        window.setWindowAnimations(R.style.dialogstyle);
        // 设置Dialog可取消
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(manager);
        adapter = new CongyeAdapter(R.layout.item_congye, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);

    }

    /**
     * 取得日期：年月日
     *
     * @param date
     * @param splitStr "-"
     * @return
     */
    public static int[] getYMDArray(String date, String splitStr) {
        // Five slots, all starting at 0; parts fill them left to right and any unused slots stay
        // 0, so "12-3-4" gives {12, 3, 4, 0, 0}.
        int[] newDate = new int[]{0, 0, 0, 0, 0};
        if (date != null && date.length() > 0) {
            // String.split treats splitStr as a regular expression; a part that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            String[] temp = date.split(splitStr);
            int k = 0;
            for (String str : temp) {
                newDate[k] = Integer.valueOf(str);
                k++;
            }
        }
        return newDate;
    }

    @Override
    protected void initData() {
        mSharedPreferences = getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // Both date keys are blanked on every call, so each opening of this screen starts with no
        // stored date filter.
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }


    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvquery = layoutRight.findViewById(R.id.tv_query); //查询
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);//跳过
        View view = layoutRight.findViewById(R.id.out); //外部
        // Full-screen popup; its root holds the date fields, the query and skip buttons, and the
        // "out" area.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        // INPUT_METHOD_NEEDED keeps the popup able to take keyboard input while it is shown.
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tvStartTime.setOnClickListener(new View.OnClickListener() {//开始时间
            @Override
            public void onClick(View view) {
                getDate("start", tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {//结束时间
            @Override
            public void onClick(View view) {
                getDate("end", tvEndTime);
            }
        });

        tvquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Query keeps the picked dates in preferences and only starts a refresh, which
                // reloads from page 1.
                refreshLayout.autoRefresh();
                popRight.dismiss();

            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() { //跳过
            @Override
            public void onClick(View view) {
                // Skip clears both date keys before closing, so the stored filter is dropped.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the outer area behaves like skip: both dates are cleared and the popup
                // closes.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch outside the popup window closes it without clearing the dates; returning
                // true consumes that event.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });


    }


    private void initrefreshLayout() {

        //开始加载
        refreshLayout.autoRefresh();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefresh();//下拉刷新
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMore();
            }
        });


    }

    private void getRefresh() {
        // Setting page back to 1 and clearing the list at once makes the old rows vanish before
        // the first page arrives.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        map.put("id", personId);
        map.put("type", "7");
        presenter.loadDetails( this,map);

    }

    private void getMore() {
        // Asks for the page after the last one requested: after a refresh set page to 1, this
        // requests page 2.
        page = page + 1;
        map.clear();
        map.put("page", page + "");
        map.put("id", personId);
        map.put("type", "7");
        presenter.loadDetails( this,map);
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
        // Only the state that is actually running is closed, so a failure during refresh leaves
        // page at 1.
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading) {
            // A failed load-more undoes its increment, so the next attempt asks for the same page
            // again.
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void codeMessage(String code, String msg) {

    }

    @Override
    public void onSuccess(String result, String codeStr) {
        List<DataPersonCompanyLogEntity> mList = new ArrayList<>();
        if (AppUtils.isNotEmpty(result)) {
            // An empty or absent result leaves mList as the empty list made above, which takes the
            // no-data branch.
            mList = JSONObject.parseObject(result, new TypeReference<List<DataPersonCompanyLogEntity>>() {
            });
        }
        map.clear();
        if (mList.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(mList);
            adapter.notifyDataSetChanged();
        } else {
            // The "no more" toast shows only for load-more pages; an empty first page shows no
            // toast.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            // The empty-state image shows only when nothing has been loaded at all, not when a
            // later page comes back empty.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }



        // Both checks run, so whichever of refresh or load-more is active is finished after the
        // rows are updated.
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore();
    }

}
