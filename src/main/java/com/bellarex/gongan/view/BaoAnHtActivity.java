/*
 * Shows a paged, pull-to-refresh list of contracts for one organisation and opens a details screen
 * when a row is tapped. initView sets everything up: it reads orgId and companyClass from the
 * launching Intent, resets the stored date filter, builds the adapter over the shared list and
 * then starts a refresh. getRefresh and getMore fill the shared request map and call the
 * presenter. Its callbacks onSuccess and failLoading append rows, toggle the empty image and close
 * whichever refresh or load-more state is active. A filter popup edits start and end dates, which
 * are saved in the "work" preferences, and its query button starts a fresh refresh.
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
import com.bellarex.gongan.model.DutyContractEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.HtAdapter;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;
import com.bellarex.gongan.wheel.view.BirthDateDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  合同信息Activity
 */
public class BaoAnHtActivity extends BaseActivity implements CompanyInforDetailsContract.View {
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
     * Anchor for the filter popup. The popup drops down below it and, on newer API levels, is
     * sized to the space under it.
     */
    @BindView(R.id.layout_view)
    View layout_view;
    /**
     * Rows shown by the adapter. HtAdapter is given this same instance, so it is only cleared and
     * appended in place and never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    private List<DutyContractEntity> list = new ArrayList<>();
    private HtAdapter adapter;
    private CompanyInforDetailsPresenter presenter;

    /**
     * Built once in popRight and toggled by the filter icon in initClick.
     */
    private PopupWindow popRight;
    private View layoutRight;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * The "work" preferences are opened in initData. Every date change goes through mEditor and is
     * committed synchronously.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String companyType;
    /**
     * Page number of the last request. getRefresh sets it to 1, getMore adds one, and failLoading
     * takes one back after a failed load-more. The initial 0 is replaced before any request is
     * sent.
     */
    int page = 0;
    int rows = 10;
    String companyClass;
    /**
     * Request parameters, rebuilt from scratch before each presenter call and cleared again in
     * onSuccess.
     */
    Map<String, String> map = new HashMap<>();
    String orgId;

    @Override
    protected int setLayoutContent(Bundle saveInstanceState) {
        return R.layout.activity_ht_item;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        // Falls back to "1" when no companyType has been stored.
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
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
        // A tap while the popup is showing dismisses it. Otherwise the keyboard is hidden first so
        // it does not cover the popup, and then the popup drops down below layout_view.
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API level 23 and lower the popup keeps its MATCH_PARENT height. On newer
                    // levels its height becomes the screen height minus the bottom edge of
                    // layout_view's visible rect, so it fills only the area below the anchor; for
                    // example, a 1920 px screen and a bottom of 210 px give 1710 px.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        //7.0以下
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        //7.0以上的处理方式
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


    /**
     * 日期选择
     */
    public void getDate(final String flag, final TextView selectTimeView) {

        // The screen size is handed to the dialog. If the WindowManager is null, the metrics stay
        // zero.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Prefills the picker from the label's current text. Empty text gives year, month and day
        // of 0, and text in a-b-c form gives those three numbers.
        int[] intTime = getYMDArray(selectTimeView.getText().toString(), "-");
        int year = intTime[0];
        int month = intTime[1];
        int day = intTime[2];
        BirthDateDialog mBirthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String sYear, String sMonth, String sDay, String sHour, String sMinute) {
                // The dialog's year, month and day strings are joined with hyphens and shown on
                // the tapped label. The value is saved under startDate when flag is "start" and
                // under endDate for any other flag, and commit writes it synchronously.
                String date = sYear + "-" + sMonth + "-" + sDay;

                if ("start".equals(flag)) {
                    selectTimeView.setText(date);
                    mEditor.putString("startDate", date);
                } else {
                    selectTimeView.setText(date);
                    mEditor.putString("endDate", date);
                }
                mEditor.commit();
            }
        }, year, month, day, 23, 59, 59, screenWidth, screenHeight, "选择时间");

        // The dialog sits at the bottom of the screen with the dialogstyle animation and can be
        // cancelled with back.
        Window window = mBirthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        mBirthDateDialog.setCancelable(true);
        mBirthDateDialog.show();
    }


    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(mLinearLayoutManager);
        adapter = new HtAdapter(R.layout.item_ht, list);
        rvSusperson.setAdapter(adapter);
        // A child click opens BaoAnHtDetailsActivity with the tapped row as the "entity" extra.
        // The cast requires DutyContractEntity to be Serializable, or it throws.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BaoAnHtActivity.this, BaoAnHtDetailsActivity.class);
                intent.putExtra("entity", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    public static int[] getYMDArray(String timestamp, String splitRegex) {
        // Splits timestamp with the regex and parses each piece into successive slots of a
        // five-int array, leaving unused slots 0; "12-7-4" with "-" gives {12, 7, 4, 0, 0}. Null
        // or empty input returns all zeros. A non-numeric piece throws NumberFormatException, and
        // more than five pieces throws ArrayIndexOutOfBoundsException.
        int[] ns = new int[5];
        ns[0] = 0;
        ns[1] = 0;
        ns[2] = 0;
        ns[3] = 0;
        ns[4] = 0;

        if (timestamp != null && timestamp.length() > 0) {
            String timeArray[] = timestamp.split(splitRegex);
            int i = 0;
            for (String time : timeArray) {
                ns[i] = Integer.parseInt(time);
                i++;
            }
        }
        return ns;
    }

    @Override
    protected void initData() {
        // Resets both saved filter dates to empty whenever the screen is set up, so an earlier
        // filter does not carry over.
        mSharedPreferences = getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void popRight() {
        // Inflates the filter layout once with no parent. The popup fills the whole window, and
        // INPUT_METHOD_NEEDED lets it take keyboard input.
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);

        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View viewOut = layoutRight.findViewById(R.id.out);

        popRight = new PopupWindow(layoutRight, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        //设置动画
        popRight.setAnimationStyle(R.style.popup_window_anim);
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Each date label opens the picker with its own flag, so the result lands in the matching
        // preference key.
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

        // Query starts an animated refresh, which reaches getRefresh through the listener set in
        // initrefreshLayout, and then closes the popup.
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        // Skip and a tap on the outer area both clear the saved dates before closing, but the
        // labels keep their text.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        viewOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        // A touch outside the popup window closes it without clearing the dates, unlike the skip
        // and outer-area handlers. Other touches go on to normal handling.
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

    //初始化刷新组件
    private void initrefreshLayout() {
        // Starts the first load as soon as the screen opens. A refresh leads to getRefresh and a
        // load-more leads to getMore.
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


    /**
     * 刷新
     */
    private void getRefresh() {
        // A refresh restarts at page 1 and empties the list first, so old rows disappear while the
        // request runs.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        // The same fixed parameters are sent as in getMore; only page differs.
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "6");
        presenter.loadDetails(this, map);
    }

    /**
     * 加载更多
     */
    private void getMore() {
        // Advances page before the request. If the request fails, failLoading steps back so the
        // next load-more asks for the same page: page 2 becomes 3, fails, and returns to 2.
        page = page + 1;
        map.clear();
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "6");
        presenter.loadDetails(this, map);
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
        // Only the active state is closed. A failed refresh just finishes, while a failed
        // load-more also undoes getMore's page increment.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();

        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String json, String codeJson) {
        List<DutyContractEntity> list = new ArrayList<>();
        Map<String, Map<String, String>> map = new HashMap<>();
        // Both strings must be non-empty to be parsed, otherwise the page counts as empty. json
        // holds the contract rows, and codeJson maps each row id to extra field values.
        if (AppUtils.isNotEmpty(json) && AppUtils.isNotEmpty(codeJson)) {
            list = JSONObject.parseObject(json, new TypeReference<List<DutyContractEntity>>() {
            });
            map = JSONObject.parseObject(codeJson, new TypeReference<Map<String, Map<String, String>>>() {
            });
        }
        // Clears the request parameter field, which is shadowed here by the local map declared
        // above.
        this.map.clear();
        // A non-empty page gets its extra fields merged in, hides the empty image and is appended,
        // so load-more pages accumulate after a refresh.
        if (list.size() != 0) {
            setDate(list, map);
            imgEmpty.setVisibility(View.GONE);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page after page 1 means the end was reached. The empty image appears only
            // when no rows are loaded at all.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            if (this.list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Closes whichever of refresh or load-more is running, so the header or footer stops
        // spinning.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();

        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * For each entity with a non-empty id that map has an entry for, copies customer, workDate,
     * serviceDate and signTime from that entry.
     */
    private void setDate(List<DutyContractEntity> list, Map<String, Map<String, String>> map) {
        for (DutyContractEntity entity : list) {
            if (entity != null && !"".equals(entity.getId()) && map.get(entity.getId()) != null) {
                entity.setCusId(map.get(entity.getId()).get("customer"));
                entity.setWorkStartDate(map.get(entity.getId()).get("workDate"));
                entity.setServiceStartDate(map.get(entity.getId()).get("serviceDate"));
                entity.setSignTime(map.get(entity.getId()).get("signTime"));
            }
        }
    }

    private String getDateString(String starttime, String endtime, boolean isTime) {
        // Joins two timestamps into a start~end range. With isTime it takes characters 10 to 15 of
        // each, the part after the date in a yyyy-MM-dd hh:mm layout, and needs both strings at
        // least 16 long. Otherwise it takes the first 10 characters and needs at least 10. A
        // string that is too short gives an empty result, and null input throws
        // NullPointerException.
        if (isTime) {
            if (starttime.length() >= 16 && endtime.length() >= 16) {
                String startdate = starttime.substring(10, 16);
                String enddate = endtime.substring(10, 16);
                return startdate + "~" + enddate;
            }
        } else {
            if (starttime.length() >= 10 && endtime.length() >= 10) {
                String startdate = starttime.substring(0, 10);
                String enddate = endtime.substring(0, 10);
                return startdate + "~" + enddate;
            }
        }

        return "";
    }

    @Override
    public void codeMessage(String code, String msg) {

    }


}
