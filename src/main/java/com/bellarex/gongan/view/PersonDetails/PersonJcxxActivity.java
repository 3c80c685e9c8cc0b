/*
 * Shows a paged list of check records for one person, with an optional date-range filter picked in
 * a popup. A refresh asks the presenter for page 1 using the dates stored in the "work"
 * preferences. Load-more asks for the next page with the dates that refresh used, and onSuccess
 * appends each page's rows to the list the adapter displays. The pickers store the filter dates in
 * preferences, the skip and outside areas clear them, and only the query button starts a refresh
 * that reads them. Tapping a row opens the detail screen with that row's values and the last
 * stored codeStr.
 */
package com.bellarex.gongan.view.PersonDetails;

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
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.BaoAnJcDetailsActivity;
import com.bellarex.gongan.view.adapter.JcAdapter;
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

public class PersonJcxxActivity extends BaseActivity implements PersonDetailsContract.View {
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    @BindView(R.id.class_header)
    ClassicsHeader classHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.layout_view)
    View layout_view;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Rows shown by the adapter. The adapter holds this same list, so it is changed in place and
     * then notifyDataSetChanged is called.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private JcAdapter adapter;
    private String personId;
    private PersonDetailsPresenter presenter;
    /**
     * Last page requested. Refresh sets it to 1, load-more increments it before asking, and a
     * failed load-more steps it back.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Parameters for the next request. They are rebuilt from scratch for each request and cleared
     * once a page arrives.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private PopupWindow popRight;
    private View layoutRight;
    TextView tvStartTime, tvEndTime;
    /**
     * Preferences file "work" carries the filter dates and the last codeStr between the pickers,
     * the refresh and the row click.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String codeString;
    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jcxx_item;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        personId = intent.getStringExtra("personId");
        presenter = new PersonDetailsPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData must come first because it opens the preferences that getRefresh reads. It also
        // resets the filter dates, so each visit starts unfiltered. initAdapter also precedes the
        // refresh, since getRefresh notifies the adapter.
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
                // The filter button toggles the popup: a second tap closes it.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to Android 6.0 the popup is simply dropped below layout_view. On later
                    // versions its height is first set to the screen height minus the bottom of
                    // that view's visible rect, e.g. 1920 − 300 = 1620 pixels, so it fills only
                    // the area below the view.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        //获取可用屏幕高度
                        int screenHeight = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels;
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        int availableHeight = screenHeight - rect.bottom;

                        popRight.setHeight(availableHeight);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }

                }

            }
        });


    }

    /**
     * date picker
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        // Sizes the dialog to the display metrics and presets it to the date already shown in
        // selectTimeView. The choice is written both to that view and to the "startDate" or
        // "endDate" preference, which the next refresh reads.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        final int popupWindowWidth = dm.widthPixels;
        final int popupWindowHeight = dm.heightPixels;
        int[] timeArrays = getYMDArray(selectTimeView.getText().toString(), "-");
        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                String selectTime = year
                        + "-" + month
                        + "-" + day;
                // Any flag other than "start" writes the end date.
                if ("start".equals(flag)) {
                    selectTimeView.setText(selectTime);
                    mEditor.putString("startDate", selectTime);
                } else {
                    selectTimeView.setText(selectTime);
                    mEditor.putString("endDate", selectTime);

                }
                // commit stores the date before the dialog callback returns, so the query button's
                // refresh reads it.
                mEditor.commit();

            }

        }, timeArrays[0], timeArrays[1], timeArrays[2], 23, 59, 59, popupWindowWidth, popupWindowHeight, "选择时间");
        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }


    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        rvSusperson.setLayoutManager(linearLayoutManager);
        adapter = new JcAdapter(R.layout.item_jcxx, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keys "0" to "3" of a row become the detail screen's id, type, time and content
                // extras.
                Map<String, String> map = list.get(position);
                Intent intent = new Intent(PersonJcxxActivity.this, BaoAnJcDetailsActivity.class);
                intent.putExtra("id", map.get("0"));
                intent.putExtra("type", map.get("1"));
                intent.putExtra("time", map.get("2"));
                intent.putExtra("content", map.get("3"));
                intent.putExtra("person", map.get("person"));
                // Read from preferences, where onSuccess stored the latest page's codeStr.
                intent.putExtra("codeString", mSharedPreferences.getString("codeString", ""));
                startActivity(intent);
            }
        });


    }


    /**
     * Splits text on symbol and parses each part into a five-slot array, leaving unused slots at
     * 0. For "12-3-4" with "-" it returns {12,3,4,0,0}. Null or empty text returns all zeros.
     * symbol is treated as a regular expression, as String.split does.
     */
    public static int[] getYMDArray(String text, String symbol) {
        int[] zeroArray = new int[]{0, 0, 0, 0, 0};
        if (text != null && text.length() > 0) {
            String[] textArray = text.split(symbol);
            int i = 0;
            for (String da : textArray) {
                zeroArray[i] = Integer.parseInt(da);
                i++;
            }
            return zeroArray;
        } else {
            return zeroArray;
        }
    }


    @Override
    public void showsLoading() {

    }

    /**
     * Opens the "work" preferences and clears both filter dates, so an earlier visit's filter does
     * not carry into this one.
     */
    @Override
    protected void initData() {
        mSharedPreferences = getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();

    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the filter popup once; the same window and labels are reused on every open.
     */
    private void popRight() {

        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View view = layoutRight.findViewById(R.id.out);

        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                // The query only starts a refresh. getRefresh then reads the dates the pickers
                // stored.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip and the out area both clear the stored dates without refreshing. The
                // current list stays until the next refresh, which will then be unfiltered.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();


            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        // A touch outside the popup window dismisses it but keeps the stored dates, unlike the out
        // view.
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
     * 上下拉初始化
     */
    private void initrefreshLayout() {
        // Requests the first load as soon as the screen opens. Pulling down and loading more then
        // go through getRefresh and getMore.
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
        // Starts over at page 1 with an empty list. The dates read from preferences are sent and
        // also kept in startDate and endDate for later pages. type is always "5".
        page = 1;
        list.clear();
        // Notified at once, so the old rows vanish while the request is pending.
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("id", personId);
        map.put("type", "5");
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        presenter.loadDetails(this, map);
    }

    private void getMore() {
        //上拉加载更多
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("id", personId);
        map.put("type", "5");
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        presenter.loadDetails(this, map);
    }

    @Override
    public void failLoading(String msg) {
        T.showShort(this, msg);
        // Ends whichever gesture is running. Only for a failed load-more is page stepped back: if
        // page 3 fails, page returns to 2 and the next load-more asks for 3 again.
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
    public void onSuccess(String entity, String codeString) {
        // codeStr is stored before the rows are shown, so a row tapped later passes the latest
        // value.
        this.codeString=codeString;
        mEditor.putString("codeString",codeString);
        mEditor.commit();
        List<Map<String, String>> lists = new ArrayList<>();
        // A null or empty entity counts as an empty page. Otherwise fastjson parses it as a JSON
        // array of string maps.
        if (AppUtils.isNotEmpty(entity)) {
            lists = JSONObject.parseObject(entity, new TypeReference<List<Map<String, String>>>() {
            });
        }
        map.clear();
        // A non-empty page is appended to the rows already shown, so pages accumulate until the
        // next refresh clears them.
        if (lists.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(lists);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page after page 1 means there is nothing more to load. The empty image
            // appears only when no rows are shown at all.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        }
        // Each finish call is checked against the current state, so only the gesture in progress
        // is ended.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void codeMessage(String code, String msg) {

    }

}
