/*
 * Shows a paged, pull-to-refresh list of records fetched through the presenter, for the orgId,
 * companyClass and objType passed in the intent. The search box writes the keyword, and the pop-up
 * date filter writes the dates, into preferences; getRefresh rebuilds the shared request map from
 * them at page 1, and getMore asks for the next page. The presenter answers through onSuccess or
 * failLoading, which append rows, toggle the empty image and close whichever refresh or load state
 * is open. Tapping a row opens InspectUpdateActivity with that row and the latest codeString.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.bellarex.gongan.view.adapter.InspectAdapter;
import com.bellarex.gongan.view.company.BaoAnActivity;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;
import com.bellarex.gongan.view.jiancha.InspectUpdateActivity;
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
 * Paged list screen for a presenter query. The filter values (keyword, startDate, endDate) live in
 * the "work" preferences and are read on every refresh; load-more repeats the refresh's dates.
 */
public class BaoAnJcxxxActivity extends BaseActivity implements CompanyInforDetailsContract.View {
    /**
     * orgId, companyClass and objType come from intent extras and level from SPUtil; all four are
     * sent unchanged in every page request.
     */
    String orgId;
    String companyClass;
    String level;
    String objType;
    /**
     * These two views belong to the pop-up layout rather than the activity layout, so popRight()
     * looks them up instead of binding them.
     */
    TextView tvEndTime;
    TextView tvStartTime;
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
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_shanchu)
    ImageView ivShanchu;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Backing list shared with the adapter; getRefresh clears it, onSuccess appends to it, and
     * item clicks index it by adapter position, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private View layoutRight;
    private PopupWindow popRight;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private InspectAdapter adapter;
    private CompanyInforDetailsPresenter presenter;
    private String companyType;
    /**
     * Page number of the latest request: 0 before the first refresh, then 1-based.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Single request map reused for every query; it is cleared before each fill and again once a
     * response arrives.
     */
    Map<String, String> map = new HashMap<String, String>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    /**
     * Taken from the latest successful response and forwarded with each row opened for editing.
     */
    private String codeString;

    @Override
    protected void initView() {
        level = SPUtil.getString(this, "level");
        objType = getIntent().getStringExtra("objType");
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        // Falls back to "1" when no companyType is stored.
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData must run before initSearch and the first refresh, because it creates
        // mSharedPreferences and mEditor, which both use; popRight() must run before initClick(),
        // whose filter button toggles popRight.
        initData();
        initAdapter();
        initrefreshLayout();
        popRight();
        initSearch();
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initClick();
    }

    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter is handled, so one press stores the keyword and
                // refreshes once, not twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
                    imm.hideSoftInputFromWindow(BaoAnJcxxxActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditor.putString("keyword", etSearch.getText().toString().trim());
                    mEditor.commit();
                    initrefreshLayout();
                }
                // Returning false leaves the key to the EditText's own handling as well.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing to empty, so each keystroke stores the
                // keyword and starts a new refresh. A refresh still running asked for an older
                // keyword: its answer is dropped so that the new one is asked for.
                ivShanchu.setVisibility(View.VISIBLE);
                mEditor.putString("keyword", etSearch.getText().toString().trim());
                mEditor.commit();
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    presenter.model.cancleTasks(BaoAnJcxxxActivity.this);
                    refreshLayout.finishRefresh();
                }
                initrefreshLayout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example from the edit or add screen, reloads page 1, so
        // changes made there show up.
        initrefreshLayout();
    }

    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API 23 and lower the pop-up drops below layout_view at its own full
                    // height; on newer versions its height is cut to the space below that view,
                    // e.g. a 1920 px tall screen with the view ending at 300 px gives a 1620 px
                    // pop-up.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        Rect frame = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(frame);
                        int availableHeight = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - frame.bottom;
                        popRight.setHeight(availableHeight);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores companyType "1" before opening the add screen; initView reads the same
                // key, with the same default.
                SPUtil.putString(BaoAnJcxxxActivity.this, "companyType", "1");
                Intent intent = new Intent(BaoAnJcxxxActivity.this, BaoAnActivity.class);
                startActivity(intent);
            }
        });

    }

    // 获取时间
    public void getDate(final String flag, final TextView selectTimeView) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (w != null) {
            w.getDefaultDisplay().getMetrics(dm);
        }
        // The screen size is passed on to the picker dialog.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The picker starts on the date the view currently shows; empty text gives zeros for year,
        // month and day.
        int[] times = getYMDArray(selectTimeView.getText().toString(), "-");
        BirthDateDialog dialogDate = new BirthDateDialog(BaoAnJcxxxActivity.this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                // Only year, month and day are kept, joined with "-" exactly as the dialog hands
                // them over; hour and minute are ignored.
                String date = year + "-" + month + "-" + day;
                // "start" writes startDate and any other flag writes endDate; the list is not
                // re-queried here, only when the query button fires autoRefresh.
                if ("start".equals(flag)) {
                    selectTimeView.setText(date);
                    mEditor.putString("startDate", date);
                } else {
                    selectTimeView.setText(date);
                    mEditor.putString("endDate", date);
                }
                mEditor.commit();
            }
        }, times[0], times[1], times[2], 23, 59, 59, screenWidth, screenHeight, "选择时间");
        Window dateWindow = dialogDate.getWindow();
        dateWindow.setGravity(Gravity.BOTTOM);
        dateWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        dialogDate.setCancelable(true);
        dialogDate.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);

        adapter = new InspectAdapter(R.layout.item_inspect, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local map shadows the request-map field; the clicked row's own map is sent
                // whole, together with the latest codeString.
                Map<String, String> map = list.get(position);
                Intent intent = new Intent(BaoAnJcxxxActivity.this, InspectUpdateActivity.class);
                intent.putExtra("map", (Serializable) map);
                intent.putExtra("codeString", codeString);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits on separator, which String.split treats as a regular expression, and parses the parts
     * in order into five slots, e.g. "12-5-7" gives {12, 5, 7, 0, 0}; null or empty input gives
     * all zeros. A sixth part throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int[] getYMDArray(String dateString, String separator) {
        int[] timeArr = {0, 0, 0, 0, 0};  // 按分隔后的顺序存放各段数值
        if (null != dateString && dateString.length() > 0) {
            String[] timeArray = dateString.split(separator);
            int index = 0;
            for (String str : timeArray) {
                timeArr[index++] = Integer.parseInt(str);
            }
        }
        return timeArr;
    }

    @Override
    protected void initData() {
        // Each opening of the screen blanks the three filter keys, so no filter carries over from
        // an earlier visit; the editor is kept in a field and reused by every writer, and commit
        // writes synchronously.
        mSharedPreferences = this.getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.putString("keyword", "");
        mEditor.commit();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard before the filter pop-up is shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        final View out = layoutRight.findViewById(R.id.out);
        // The pop-up covers the full screen; the "out" area inside it stands for the empty space
        // around the filter panel.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //开始时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate("start", tvStartTime);
            }
        });
        //结束时间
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
                // autoRefresh reaches getRefresh through the refresh listener, and getRefresh
                // reads the dates just stored by getDate.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        //取消
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears both dates, in preferences and on screen, without re-querying:
                // the list keeps what it has, and the next refresh runs without dates.
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        //点击空余处关闭弹窗
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area clears the dates in the same way as cancelling.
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
                // A touch outside the pop-up window closes it but, unlike the "out" area, keeps
                // the chosen dates; returning true consumes that touch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Called on start, on resume and on every search change; each call starts a refresh and
     * installs fresh listeners that route refresh to getRefresh and load-more to getMore.
     */
    private void initrefreshLayout() {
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
        // Resetting page to 1 and emptying the list before the request makes a refresh replace the
        // shown rows, since onSuccess only ever appends.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", page + "");
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        // The assignment inside put also stores each date in its field, so getMore reuses them
        // even if the preferences change before the next page; the keyword, by contrast, is reread
        // for every page.
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("level", level);
        map.put("objType", objType);
        // type is always "9", and checkuserid is the current user's id from SPUtil.
        map.put("type", "9");
        map.put("checkuserid", SPUtil.getUserId(this));
        presenter.loadDetails(BaoAnJcxxxActivity.this, map);
    }

    /**
     * 加载更多
     */
    private void getMore() {
        // page is raised before the request is sent; failLoading lowers it again if the request
        // fails.
        page = page + 1;
        map.clear();
        map.put("page", page + "");
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("level", level);
        map.put("objType", objType);
        map.put("type", "9");
        map.put("checkuserid", SPUtil.getUserId(this));
        presenter.loadDetails(BaoAnJcxxxActivity.this, map);
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String message) {
        // Shows the error message, then ends whichever state is open; at most one can be, since
        // the layout holds a single state.
        T.showShort(BaoAnJcxxxActivity.this, message);
        //结束刷新或加载状态
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            // Stepping back means a failed page is asked for again: if page 3 fails, page returns
            // to 2 and the next load-more requests 3 again.
            page--;
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onSuccess(String response, String codeString) {
        // Kept for item clicks, which pass it to the edit screen.
        this.codeString = codeString;
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        // When AppUtils.isNotEmpty rejects the response, parsing is skipped and it counts as zero
        // rows.
        if (AppUtils.isNotEmpty(response)) {
            dataList = JSONObject.parseObject(response, new TypeReference<List<Map<String, String>>>() {
            });
        }
        map.clear();
        // New rows are appended; after a refresh the list was emptied first, so they become page
        // 1.
        if (dataList.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            // "No more" is shown only for pages after the first; the empty image appears only when
            // nothing at all is listed, such as an empty page 1.
            if (page > 1) {
                T.showShort(BaoAnJcxxxActivity.this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Closes the refresh or the load-more, whichever of the two started this request.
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

    @Override
    public void successLoading() {

    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        // Layout inflated for this screen, holding every view bound above.
        return R.layout.activity_jcxxx_item;
    }
}
