/*
 * Shows a paged list of personnel records for one organisation, fetched through a
 * CompanyInforDetailsPresenter, and filters it by a search keyword and by start and end dates.
 * Filter values go into the "work" preferences, which initData blanks when the screen opens.
 * getRefresh reads them back into the request map, and getMore reuses the dates that the last
 * refresh captured. Replies come back through the view callbacks: onSuccess parses the JSON record
 * list and the photo map, tags each record with the URL head, appends the records to the list
 * behind BaAdapter and ends whichever refresh or load-more is running. failLoading ends them on
 * errors.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
import android.content.Context;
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
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataSecurityPersonInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.BaAdapter;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsContract;
import com.bellarex.gongan.view.companyInfoDetails.CompanyInforDetailsPresenter;
import com.bellarex.gongan.wheel.view.BirthDateDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
 * Description:保安班
 */

public class BaoAnBaActivity extends BaseActivity implements CompanyInforDetailsContract.View {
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
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_shanchu)
    ImageView ivShanchu;
    /**
     * Filter popup built once by popRight() and toggled by ivShaixuan; it holds the date fields
     * and the query and skip buttons.
     */
    private PopupWindow popRight;
    private View layoutRight;
    /**
     * Date fields inside the popup; getDate parses their text with getYMDArray to give the picker
     * its starting values.
     */
    TextView tvStartTime, tvEndTime;
    private BaAdapter adapter;
    /**
     * Backing list shared with the adapter: getRefresh empties it, and onSuccess appends each
     * returned page.
     */
    private List<DataSecurityPersonInfoEntity> list = new ArrayList<>();
    private CompanyInforDetailsPresenter presenter;
    String orgId;
    private String companyType;
    String companyClass;//公司类型
    /**
     * Starts at 0; getRefresh sets it to 1 and getMore raises it, so onSuccess treats page > 1 as
     * a load-more reply.
     */
    int page = 0;
    int rows = 10;
    /**
     * Request parameters, rebuilt from empty on every refresh or load-more and cleared again by
     * onSuccess after a reply.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    /**
     * Filter state is kept in the "work" preferences as keyword, startDate and endDate, and every
     * refresh reads it back from there.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;


    @Override
    protected void initView() {
        // orgId and companyClass come from the launching intent and go unchanged into every
        // request.
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // The image loader is a process-wide singleton, so it is configured only if nothing has
        // set it up yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // initData creates mSharedPreferences and mEditor, and the adapter must exist before
        // getRefresh notifies it, so these two calls must run before the refresh and search set-up
        // that use them.
        initData();
        initAdapter();
        initrefreshLayout();
        initSearch();
        popRight();
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires afterTextChanged at once, which shows the clear icon and starts a
                // refresh with an empty keyword; hiding the icon afterwards keeps it hidden.
                etSearch.setText("");
                ivShanchu.setVisibility(View.GONE);
                hideKeyboard(view);
                mEditor.putString("keyword", "");
                mEditor.commit();
                initrefreshLayout();
            }
        });
        initClick();
    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.baoan_ba_item;
    }

    @Override
    protected void initData() {
        // Blanks the keyword and both dates each time the screen is set up, so filters left by an
        // earlier visit do not carry over; commit writes them synchronously before any refresh
        // reads them.
        mSharedPreferences = getSharedPreferences("work", Activity.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("keyword", "");
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    /**
     * 筛选
     */
    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: a second tap on the filter icon closes the popup.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API 23 and below the popup drops down at its full height. Newer versions
                    // size it to the space between the bottom of layout_view and the bottom of the
                    // screen, e.g. a 1920-pixel-high screen with layout_view ending at 300 gives
                    // 1620.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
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
     * 搜索监听
     */
    private void initSearch() {
        //搜索的按钮操作
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN so one Enter press stores the keyword once; returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(BaoAnBaActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //刷新数据
                    mEditor.putString("keyword", etSearch.getText().toString().trim());
                    mEditor.commit();
                    initrefreshLayout();
                }
                return false;
            }
        });
        //当输入框发生变化的时候重新加载数据
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every text change, including clearing, so each edit starts a new
                // refresh with the trimmed keyword. A refresh still running asked for an older
                // keyword: its answer is dropped so that the new one is asked for.
                ivShanchu.setVisibility(View.VISIBLE);
                mEditor.putString("keyword", etSearch.getText().toString().trim());
                mEditor.commit();
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    presenter.model.cancleTasks(BaoAnBaActivity.this);
                    refreshLayout.finishRefresh();
                }
                initrefreshLayout();
            }
        });
    }

    /**
     * 选择时间参数
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        // Screen size is passed to the dialog; if no WindowManager is returned, both values stay
        // 0.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        String selectTime = selectTimeView.getText().toString();
        // Starts the picker from the field's current text, e.g. "12-3-4" gives {12, 3, 4, 0, 0};
        // an empty field gives all zeros.
        int yearMonthDay[] = getYMDArray(selectTime, "-");

        BirthDateDialog mBirthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                // The chosen date is written as year-month-day joined by '-', the form getYMDArray
                // reads back. It is only stored here; a refresh applies it.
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
        }, yearMonthDay[0], yearMonthDay[1], yearMonthDay[2], 23, 59, 59, screenWidth, screenHeigh, "选择时间");
        // The dialog is anchored to the bottom of the window with the dialogstyle animation and
        // can be dismissed with back.
        Window mWindow = mBirthDateDialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.dialogstyle);
        mBirthDateDialog.setCancelable(true);
        mBirthDateDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(linearLayoutManager);
        adapter = new BaAdapter(R.layout.item_ba, list, this);
        rvSusperson.setAdapter(adapter);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 筛选对话框
     */
    private void popRight() {
        // Inflated without a parent because the PopupWindow, not the activity layout, hosts it.
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);
        // Fills the window unless initClick later sets its height.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        //设置输入法模式
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("start", tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("end", tvEndTime);
            }
        });
        // Query stores nothing new: autoRefresh leads to getRefresh, which reads the dates getDate
        // already committed.
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        // Skip clears the stored dates and both fields but starts no refresh, so the list keeps
        // its current rows until the next refresh asks without dates.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        // Tapping the dimmed area outside the panel behaves the same as skip.
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        // A touch outside the popup window closes it and is consumed there.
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
     * Each call starts a pull-to-refresh that ends in getRefresh through the listener, and it sets
     * both listeners again, replacing those from earlier calls. Keyword changes call it, so every
     * search starts from page 1.
     */
    private void initrefreshLayout() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
     * 下拉刷新
     */
    private void getRefresh() {
        // Old rows are removed and the adapter told before the request, so the previous results
        // vanish while the new page loads.
        this.page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        // Keyword and dates come from the preferences, where the search box and the date picker
        // committed them.
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        // Same fixed type value as in getMore.
        map.put("type", "7");
        presenter.loadDetails(this, map);
    }

    /**
     * 上拉加载
     */
    private void getMore() {
        // The page moves forward before the request, and failLoading steps it back if it fails.
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        // Unlike the dates, the keyword is read again from the preferences on every load-more.
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "7");
        presenter.loadDetails(this, map);
    }

    /**
     * 将时间中年月日转换成数字,用于时间选择器
     */
    public static int[] getYMDArray(String date, String regex) {
        // Fills up to five slots in order: a string with more than five pieces overruns the array,
        // and a non-numeric piece fails to parse; null or empty input returns all zeros.
        String[] times;
        int[] yearMonthDay = new int[]{0, 0, 0, 0, 0};
        if (date != null && date.length() > 0) {
            times = date.split(regex);
            int i = 0;
            for (String xx : times) {
                yearMonthDay[i] = Integer.valueOf(xx);
                i++;
            }
        }
        return yearMonthDay;
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String msg) {
        // Ends whichever animation is running. A failed load-more steps the page back, e.g. page 3
        // fails, page becomes 2, and the next getMore asks for 3 again.
        T.showShort(this, msg);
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

    @Override
    public void onSuccess(String res, String photoUrl) {
        // res is a JSON array of records and photoUrl a JSON object read for "count" and
        // "urlHead"; if either is empty, the reply is handled as an empty page.
        List<DataSecurityPersonInfoEntity> userEntities = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        if (AppUtils.isNotEmpty(res) && AppUtils.isNotEmpty(photoUrl)) {
            userEntities = JSONObject.parseObject(res, new TypeReference<List<DataSecurityPersonInfoEntity>>() {
            });
            map = JSONObject.parseObject(photoUrl, new TypeReference<Map<String, String>>() {
            });
        }
        // The local map shadows the request field; this line clears the field, not the parsed
        // photo map.
        this.map.clear();
        // Shows the total reported by the server rather than the number of rows loaded so far.
        tvNum.setText(map.get("count"));
        if (userEntities.size() != 0) {
            setDate(userEntities, map);
            imgEmpty.setVisibility(View.GONE);
            list.addAll(userEntities);
            adapter.notifyDataSetChanged();
        } else {
            // An empty reply after page 1 means the list is exhausted; the empty image appears
            // only if no rows are loaded at all.
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Either animation may be running depending on whether a refresh or a load-more asked, so
        // both states are checked.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取图片信息的地址 结合人员信息
     */
    private void setDate(List<DataSecurityPersonInfoEntity> userEntities, Map<String, String> map) {
        // Gives every record the same URL head from the photo map; null entries and those whose id
        // is the empty string are skipped, while a null id still gets it.
        if (userEntities.size() != 0) {
            for (DataSecurityPersonInfoEntity entity : userEntities) {
                if (entity != null && !"".equals(entity.getId())) {
                    entity.setPhotoHead(map.get("urlHead"));
                }
            }
        }
    }
}
