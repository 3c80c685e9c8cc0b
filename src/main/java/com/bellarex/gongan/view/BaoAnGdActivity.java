/*
 * Shows a paged list of shareholder entries for the organization whose orgId and companyClass
 * arrive in the launching intent, fetched through CompanyInforDetailsPresenter with type "2". A
 * pull-to-refresh resets to page 1 and reads the date filter from the "work" SharedPreferences;
 * load-more increments the page and reuses the dates captured at that refresh. A full-screen popup
 * opened from ivShaixuan lets the user pick start and end dates, which go straight into
 * preferences: query starts a refresh, while skip or the out area clears them. Responses come back
 * through onSuccess or failLoading, which append to the list shared with the adapter, merge in
 * shareholderType from a second map and close the active refresh or load state.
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
import com.bellarex.gongan.model.DataServiceCompanyShareholderInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.GdAdapter;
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

public class BaoAnGdActivity extends BaseActivity implements CompanyInforDetailsContract.View {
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
    private PopupWindow popRight;
    private View layoutRight;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * The same list instance is handed to GdAdapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the screen to match.
     */
    private List<DataServiceCompanyShareholderInfoEntity> list = new ArrayList<>();
    private GdAdapter adapter;
    String orgId;
    String companyClass;
    private String companyType;
    TextView tvStartTime;
    TextView tvEndTime;
    /**
     * Stays 0 until the first refresh, then counts from 1; failLoading steps it back after a
     * failed load-more so the next attempt asks for the same page.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Reused for every request: it is cleared and refilled before each call and cleared again in
     * onSuccess.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private CompanyInforDetailsPresenter presenter;

    @Override
    protected int setLayoutContent(Bundle bundle) {
        return R.layout.activity_gd_item;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData must run before any refresh because getRefresh reads mSharedPreferences, and
        // initAdapter must run before it because getRefresh calls adapter.notifyDataSetChanged.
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
                // The filter button toggles the popup: a second tap closes it instead of showing
                // it again.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API 23 and below the popup drops down below layout_view at its
                    // MATCH_PARENT size.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        //7.0以下
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        //7.0
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        DisplayMetrics dm = findViewById(R.id.layout_view).getResources().getDisplayMetrics();
                        int h = dm.heightPixels;//屏幕可用高度
                        // The popup is sized to fill only the space below layout_view, for example
                        // a 1920-pixel display with the view's bottom at 200 gives a 1720-pixel
                        // popup.
                        int popH = h - rect.bottom;
                        popRight.setHeight(popH);//popWindow在bottom下部弹出
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Opens the date picker seeded from tv's current text. "start" stores the pick as startDate;
     * any other flag stores it as endDate.
     */
    public void getDate(String flag, TextView tv) {
        // If the window service is unavailable, dm stays at its zero defaults and the dialog gets
        // a width and height of 0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;// 屏幕宽
        int screenHeight = dm.heightPixels;
        // An empty label yields year, month and day of 0, since getYMDArray returns all zeros for
        // empty text.
        final int[] date = getYMDArray(tv.getText().toString(), "-");// (yyyy-MM-dd)
        BirthDateDialog dialog = new BirthDateDialog(BaoAnGdActivity.this,
                new BirthDateDialog.PriorityListener() {

                    @Override
                    public void refreshPriorityUI(String year, String month,
                                                  String day, String hour, String minute) {
                        String s = (year + "-" + month + "-" + day);
                        if ("start".equals(flag)) {
                            tv.setText(s);
                            // Only preferences and the label change here; the startDate and
                            // endDate fields pick up the new value on the next getRefresh.
                            mEditor.putString("startDate", s);
                        } else {
                            tv.setText(s);
                            mEditor.putString("endDate", s);
                        }
                        // commit writes synchronously, so a refresh started right after the pick
                        // already reads the new date.
                        mEditor.commit();
                        return;
                    }
                }, date[0], date[1], date[2], 23, 59, 59, screenWidth,
                screenHeight, "选择时间");
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle); // 添加动画

        dialog.setCancelable(true);
        dialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new GdAdapter(R.layout.item_gd, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);
    }

    /**
     * Splits sourceTime with split as a regex and parses each piece into the next slot, so "1-2-3"
     * gives {1, 2, 3, 0, 0}; null or empty input gives all zeros, more than five pieces throws
     * ArrayIndexOutOfBoundsException and a non-numeric piece throws NumberFormatException.
     */
    public static int[] getYMDArray(String sourceTime, String split) {
        int[] date = { 0, 0, 0, 0, 0 };
        if (sourceTime != null && sourceTime.length() > 0) {
            String[] str = sourceTime.split(split);
            int i = 0;
            for (String st : str) {
                date[i++] = Integer.valueOf(st);
            }
        }
        return date;
    }

    @Override
    protected void initData() {
        mSharedPreferences = getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    //隐藏输入法
    private void hideKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {

        // Inflated once; the popup and both date labels are reused for every opening, so picked
        // dates stay visible between openings until skip or out clears them.
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tv_query = layoutRight.findViewById(R.id.tv_query);
        TextView tv_skip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        // INPUT_METHOD_NEEDED lets the popup sit above a shown soft keyboard instead of being
        // resized by it.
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
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh drives onRefresh, which runs getRefresh and reads the dates just
                // stored in preferences.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stored dates and labels without refreshing: the list shown stays
                // filtered, and getMore keeps using the dates captured at the last refresh.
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
                // Tapping the out area behaves exactly like skip.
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

                // A touch outside the popup window only dismisses it and keeps the picked dates,
                // unlike skip or the out area.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initrefreshLayout() {
        // Starts the first load as soon as the screen opens; the listeners attached next route
        // pull and load-more gestures to getRefresh and getMore.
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
        page = 1;
        // The list is emptied before the request, so a failed refresh leaves the screen blank
        // rather than showing stale rows.
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");

        // The assignment copies the stored date into the field as well as the request, fixing the
        // filter that getMore repeats for later pages.
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));

        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "2");
        presenter.loadDetails(this, map);
    }

    private void getMore() {
        // The page advances before the request; failLoading undoes this on failure.
        page++;
        map.clear();
        map.put("page", page + "");
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "2");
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
        // The state check decides which gesture to finish, and page is rolled back only for a
        // failed load-more, since a refresh always restarts at 1.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String data, String codeJson) {
        List<DataServiceCompanyShareholderInfoEntity> mList = new ArrayList<>();//获取到的数据
        Map<String, Map<String, String>> mMap = new HashMap<>();
        // Both payloads must be non-empty. Otherwise the response counts as an empty page. data is
        // the entry list and codeJson maps each entry id to fields such as "shareholderType".
        if (AppUtils.isNotEmpty(data) && AppUtils.isNotEmpty(codeJson)) {
            mList = JSONObject.parseObject(data, new TypeReference<List<DataServiceCompanyShareholderInfoEntity>>() {
            });
            mMap = JSONObject.parseObject(codeJson, new TypeReference<Map<String, Map<String, String>>>() {
            });
        }
        // The request map is cleared once the response arrives.
        map.clear();

        // shareholderType is merged onto the new entries before they join the shared list.
        if (mList.size() != 0) {
            setDate(mList, mMap);
            imgEmpty.setVisibility(View.GONE);
            list.addAll(mList);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result on page 2 or later means load-more hit the end, so only that case
            // shows the "no more" message.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            // The empty image appears only when nothing at all has loaded, not when a later page
            // comes back empty.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Copies shareholderType from mMap onto each entry by id, skipping null entries and entries
     * whose id is empty or has no entry in mMap.
     */
    private void setDate(List<DataServiceCompanyShareholderInfoEntity> mList, Map<String, Map<String, String>> mMap) {
        for (DataServiceCompanyShareholderInfoEntity mDataServiceCompanyShareholderInfoEntity : mList) {
            // The empty-id check and the null lookup skip entries that have no matching entry in
            // mMap, so their shareholderType keeps its parsed value.
            if (mDataServiceCompanyShareholderInfoEntity != null && !"".equals(mDataServiceCompanyShareholderInfoEntity.getId())
                    && mMap.get(mDataServiceCompanyShareholderInfoEntity.getId()) != null) {
                mDataServiceCompanyShareholderInfoEntity.setShareholderType(mMap.get(mDataServiceCompanyShareholderInfoEntity.getId()).get("shareholderType"));
            }
        }
    }

    @Override
    public void codeMessage(String code, String message) {

    }

}
