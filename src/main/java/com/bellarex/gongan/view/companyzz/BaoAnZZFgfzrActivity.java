/*
 * Shows a paged list of records for one organisation and company class, with an optional start and
 * end date filter chosen in a full-screen popup. initView reads the intent extras, builds the
 * presenter, clears the stored dates, hands the list to the adapter and starts a refresh.
 * getRefresh and getMore both fill the same request map and call presenter.loadDetails. The
 * presenter answers through onSuccess or failLoading, which append rows and stop whichever spinner
 * is running. The picked dates travel through the "work" SharedPreferences: the date dialog writes
 * them, getRefresh reads them into fields, and getMore reuses those fields.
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
import com.bellarex.gongan.model.companyzz.DataConfessUnitLeadPersonEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.FgfzrAdapter;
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

public class BaoAnZZFgfzrActivity extends BaseActivity implements
        CompanyInforDetailsContract.View {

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
    /**
     * Handed to the adapter in initAdapter and changed in place afterwards; each change is
     * followed by notifyDataSetChanged so the rows on screen follow it.
     */
    private List<DataConfessUnitLeadPersonEntity> list = new ArrayList<>();
    /**
     * The "work" preferences hold the startDate and endDate picked in the popup; they are opened
     * in initData, so that must run before any date is read or written.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Used by the date dialog, Skip and the outside tap; each write is followed by commit, which
     * saves synchronously, so the value is there before getRefresh reads it.
     */
    private SharedPreferences.Editor mEditor;
    TextView tvStartTime;
    TextView tvEndTime;
    /**
     * Page last asked for: 0 before the first refresh, set to 1 by getRefresh and raised by
     * getMore, then lowered again when that page fails or comes back empty.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Request parameters, rebuilt from scratch before every request and emptied again in
     * onSuccess.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private CompanyInforDetailsPresenter presenter;
    private FgfzrAdapter adapter;
    private String companyType;

    private PopupWindow popRight;
    private View layoutRight;
    String companyClass;
    String orgId;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_fgfzr;
    }

    @Override
    protected void initView() {
        // Both extras go unchanged into every request; if the intent lacks them, the map holds
        // null for those keys.
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");

        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // Order matters: initData opens the preferences and initAdapter creates the adapter before
        // initrefreshLayout starts the first refresh, whose getRefresh reads the one and notifies
        // the other.
        initData();
        initAdapter();
        initrefreshLayout();
        // Builds the filter popup and its date labels once; initClick later only shows or hides
        // it.
        popRight();
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoAnZZFgfzrActivity.this.finish();
            }
        });
        initClick();
    }

    @Override
    public void successLoading() {

    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String message) {
        // Whichever spinner is active is stopped, so the refresh header or load-more footer never
        // stays stuck. A failed load-more takes page back, so the next one asks for it again.
        T.showShort(this, message);
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void codeMessage(String code, String msg) {

    }

    /**
     * Parses json as a list of entities, and an empty or missing string counts as an empty page.
     * Rows are appended, so a refresh relies on getRefresh having emptied list first; for example,
     * a second page of 10 rows after a first of 10 leaves 20 in list.
     */
    @Override
    public void onSuccess(String json, String requestJsonstr) {
        List<DataConfessUnitLeadPersonEntity> lst = new ArrayList<>();
        if (AppUtils.isNotEmpty(json)) {
            lst = JSONObject.parseObject(json, new TypeReference<List<DataConfessUnitLeadPersonEntity>>() {
            });
        }
        map.clear();
        if (lst.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            this.list.addAll(lst);
            adapter.notifyDataSetChanged();
        } else {
            // The "no more" toast appears only when a follow-up page comes back empty; page goes
            // back so the next load-more asks for that page again. The empty image appears only
            // when nothing has loaded at all.
            if (page > 1) {
                page--;
                T.showShort(this, "没有更多了");
            }
            if (this.list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // The layout is in at most one of these two states, so at most one finish call runs per
        // response.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The filter icon toggles the popup; before showing it, the soft keyboard is hidden for the
     * tapped view's window.
     */
    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to API 23 the popup drops below layout_view at its MATCH_PARENT size. On
                    // later versions its height is first set to the screen height minus the bottom
                    // of layout_view's visible rectangle, so it fills only the space below the
                    // anchor; for example, a 1920 px screen with the anchor ending at 200 px gives
                    // 1720 px.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        Rect visiblebounds = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(visiblebounds);
                        int height = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - visiblebounds.bottom;//bottom小面的偏移量
                        popRight.setHeight(height);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }

            }
        });
    }

    /**
     * Opens a bottom date dialog sized by the display metrics and preset from the date already
     * shown in selectTimeView; an empty label presets 0, 0, 0. The chosen date is written as
     * year-month-day to the label and to the preferences, under startDate when flag is "start" and
     * under endDate for any other flag. The list does not reload here: the new dates are read only
     * on the next getRefresh, such as the one Query starts.
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) getSystemService(
                WINDOW_SERVICE));
        // Without the window service, dm keeps its initial metrics and the width and height passed
        // to the dialog stay 0.
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int[] timeDate = getYMDArray(selectTimeView.getText().toString(), "-");
        final BirthDateDialog dateDialog = new BirthDateDialog(this,
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                        String time = year + "-" + month + "-" + day;
                        if ("start".equals(flag)) {
                            selectTimeView.setText(time);
                            mEditor.putString("startDate", time);
                        } else {
                            selectTimeView.setText(time);
                            mEditor.putString("endDate", time);
                        }
                        mEditor.commit();
                    }

                }, timeDate[0], timeDate[1], timeDate[2], 23, 59, 59, width, height, "选择时间");
        Window window = dateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        dateDialog.setCancelable(true);
        dateDialog.show();
    }


    /**
     * Vertical, not reversed, layout; the adapter gets the list field itself together with the
     * item_glry row layout.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(linearLayoutManager);
        adapter = new FgfzrAdapter(R.layout.item_glry, list);
        rvSusperson.setAdapter(adapter);
    }

    /**
     * Splits source on separator, which String.split treats as a regex, into up to five ints with
     * unused slots left as 0. For example, "12-3-7" gives {12, 3, 7, 0, 0}. A non-numeric part
     * throws NumberFormatException, and more than five parts overrun the array.
     */
    public static int[] getYMDArray(String source, String separator) {
        int[] ymd = new int[]{0, 0, 0, 0, 0};
        if (null != source && source.length() > 0) {
            String[] parts = source.split(separator);
            int i = 0;

            for (String part : parts) {
                ymd[i] = Integer.parseInt(part);
                ++i;
            }
        }

        return ymd;
    }

    @Override
    protected void initData() {
        mSharedPreferences = getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inflates the filter layout into a full-size popup. The start and end labels open getDate,
     * and Query refreshes with the stored dates and closes. Skip and the outside area clear the
     * stored dates and close without reloading, so the current rows and the label texts stay as
     * they are until the next refresh.
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);
        //设置PopupWindow的宽跟高
        popRight = new PopupWindow(layoutRight,
                WindowManager.LayoutParams.MATCH_PARENT,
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
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                popRight.dismiss();

            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        //点击其他地方消失
        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup window dismiss it and are consumed; all other touches
                // pass on to the popup's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    private void initrefreshLayout() {
        // Starts the first load as soon as the screen opens; the refresh listener set next turns
        // each refresh, this one included, into a getRefresh call.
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

    /**
     * Starts over at page 1 and empties the shown list before the request, so the response
     * replaces the old rows rather than adding to them. The stored dates are read here and kept in
     * startDate and endDate as they go into the map.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "11");
        presenter.loadDetails(this, map);
    }

    /**
     * Follow-up pages send the same date filter as the first page.
     */
    private void getMore() {
        // Raised before the request; a failed or empty answer takes it back.
        page++;
        map.clear();
        map.put("page", page + "");
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "11");
        presenter.loadDetails(this, map);
    }
}
