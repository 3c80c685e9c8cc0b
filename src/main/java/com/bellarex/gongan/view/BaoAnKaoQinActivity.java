/*
 * Lists records for the person named by the "personId" extra, one page at a time, from
 * PersonDetailsPresenter. The search box and the filter popup write keyword, dates and company
 * name to the "work" preferences. getRefresh reads them back, clears the list and asks for page 1,
 * while getMore asks for the next page with the dates and company name that refresh used. Each
 * answer comes back through onSuccess or failLoading, which add rows and end whichever spinner is
 * running. initData must run before the listeners and popRight, because they all use
 * mSharedPreferences and mEditor.
 */
package com.bellarex.gongan.view;

import android.app.Activity;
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
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsContract;
import com.bellarex.gongan.view.PersonDetails.PersonDetailsPresenter;
import com.bellarex.gongan.view.adapter.QwAdapter;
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

//保安的考勤信息
public class BaoAnKaoQinActivity extends BaseActivity implements PersonDetailsContract.View {
    @BindView(R.id.class_header)
    ClassicsHeader classHeader;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    private QwAdapter adapter;
    /**
     * The adapter holds this same list object, so any change here must be followed by
     * notifyDataSetChanged. The row click also reads from it by position.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private PersonDetailsPresenter presenter;
    /**
     * Page number of the last request. getRefresh sets it to 1, getMore adds one, and failLoading
     * takes one back after a failed load-more.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Request parameters. Each request clears and refills this map before passing it to the
     * presenter, and onSuccess clears it again.
     */
    Map<String, String> map = new HashMap<>();
    // The dates and company name the shown first page was asked with; getMore asks later pages
    // with the same.
    String startDate = "";
    String endDate = "";
    String companyName = "";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    /**
     * Sent as "id" with every request. It is null if the extra is absent.
     */
    private String personId;
    @BindView(R.id.layout_view)
    View layout_view;
    @BindView(R.id.et_search)
    EditText etSearch;
    private PopupWindow popRight;
    @BindView(R.id.iv_shanchu)
    ImageView ivShanchu;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    /**
     * These three views live in the popup layout, not the activity layout, so popRight looks them
     * up instead of Butter Knife.
     */
    TextView tvStartTime;
    TextView tvEndTime;
    EditText tvCompanyName;
    private View layoutRight;
    /**
     * Search and filter values live in the "work" preferences file; each refresh reads them back
     * from there, so a value only takes effect after commit().
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;

    /**
     * initData comes first because the adapter, search, refresh and popup code all depend on the
     * preferences and editor it sets up.
     */
    @Override
    protected void initView() {
        personId = getIntent().getStringExtra("personId");
        presenter = new PersonDetailsPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        initData();
        initAdapter();
        initrefreshLayout();//上拉下拉刷新
        initSearch();//搜索
        popRight();//初始化右面弹出layout

        // etSearch.setText("") runs afterTextChanged right away, and that makes ivShanchu visible
        // and stores an empty keyword. Setting GONE on the next line therefore wins.
        ivShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivShanchu.setVisibility(View.GONE);
                hideKeyboard(v);//隐藏键盘
                mEditor.putString("keyword", "");
                mEditor.commit();//提交修改
                initrefreshLayout();//重新访问网络请求
            }
        });
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initClick();
    }

    /**
     * The filter button toggles the popup, opening it just below layout_view.
     */
    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popRight.isShowing()) {
                    popRight.dismiss();// 关闭
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    //弹出窗体位置
                    // 显示窗口
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        Rect visiableFrame = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(visiableFrame);
                        int screenHeight = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels;
                        int selfHeight = screenHeight - visiableFrame.bottom;
                        popRight.setHeight(selfHeight);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });

    }

    /**
     * Enter stores the trimmed text as the keyword and refreshes. onKey returns false, so the key
     * still reaches the EditText's own handling.
     */
    private void initSearch() {
        //回车监听事件
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏输入法
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(BaoAnKaoQinActivity.this.
                                            getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);


                    mEditor.putString("keyword", etSearch.getText().toString().trim());
                    mEditor.commit();//提交修改
                    initrefreshLayout();//重新访问网络请求
                }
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
                // Runs on every edit, including the clear from ivShanchu, so each change stores
                // the trimmed text and starts a new refresh. A refresh still running asked for an
                // older keyword: its answer is dropped so that the new one is asked for.
                ivShanchu.setVisibility(View.VISIBLE);
                mEditor.putString("keyword", etSearch.getText().toString().trim());
                mEditor.commit();//提交修改
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    presenter.model.cancleTasks(BaoAnKaoQinActivity.this);
                    refreshLayout.finishRefresh();
                }
                initrefreshLayout();//重新访问网络请求
            }
        });
    }

    //隐藏键盘
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a bottom date dialog preset from the view's current "y-m-d" text, which becomes zeros
     * when the text is empty. The picked date is written to the view and to "startDate" when flag
     * is "start", and to "endDate" for any other flag. Nothing is refreshed here; the date takes
     * effect on the next refresh, such as the one started by the query button.
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        // 获取屏幕像素
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int[] arr = getYMDArray(selectTimeView.getText().toString(), "-");//将年月日拆封成数组
        final BirthDateDialog timeDatePickerDialog = new BirthDateDialog(this,
                //添加结束时间选择器
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String year, String month, String day, String hour, String
                            min) {
                        // Month and day are joined exactly as the dialog passes them, so any zero
                        // padding comes from the dialog.
                        String date = year + "-" + month + "-" + day;
                        if ("start".equals(flag)) {
                            selectTimeView.setText(date);
                            mEditor.putString("startDate", date);
                        } else {
                            selectTimeView.setText(date);
                            mEditor.putString("endDate", date);
                        }
                        mEditor.commit();//提交修改
                    }
                }, arr[0], arr[1], arr[2], 23, 59, 59,
                screenWidth, screenHeight, "选择时间");
        Window window = timeDatePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        timeDatePickerDialog.setCancelable(true);
        timeDatePickerDialog.show();
    }


    //初始化adapterd
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(linearLayoutManager);
        adapter = new QwAdapter(R.layout.item_kqxx, list);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BaoAnKaoQinActivity.this, BaoAnKaoQinDetailaActivity.class);
                // The detail screen reads this map back with getSerializableExtra("entity").
                intent.putExtra("entity", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Splits by separator (a regex for String.split) into up to five ints, e.g. "12-3-4" with "-"
     * gives {12, 3, 4, 0, 0}. Null or empty input returns all zeros. A part that is not an integer
     * throws NumberFormatException, and more than five parts throw ArrayIndexOutOfBoundsException.
     */
    public static int[] getYMDArray(String argDateTime, String separator) {
        // Indexes 3 and 4 hold a possible time part. They stay 0 for a plain date.
        int[] ints = new int[]{0, 0, 0, 0, 0};
        //yyyy-MM-dd
        if (argDateTime != null && argDateTime.length() > 0) {
            String[] strDates = argDateTime.split(separator);
            int i = 0;
            for(String str:strDates){
                ints[i] = Integer.valueOf(str);
                i++;
            }
        }
        return ints;
    }

    @Override
    protected void initData() {
        // All four filter keys are reset on each start, so values left from an earlier visit never
        // reach the first request.
        mSharedPreferences = getSharedPreferences("work", Activity.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("keyword", "");
        mEditor.putString("companyName", "");
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();//提交修改
    }


    //右面筛选
    private void popRight() {
        // Builds the filter popup once and fills its fields from preferences; skip and out empty
        // them again along with the stored values.
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        tvCompanyName = layoutRight.findViewById(R.id.tv_company_name);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);
        // The popup is full size, and the "out" view inside its layout acts as the dismiss area.
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        // INPUT_METHOD_NEEDED lets the company-name field inside the popup bring up the keyboard.
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The popup is built only once, right after initData, so these fields start empty. After
        // that they keep whatever was typed, picked or cleared.
        tvStartTime.setText(mSharedPreferences.getString("startDate", ""));
        tvEndTime.setText(mSharedPreferences.getString("endDate", ""));
        tvCompanyName.setText(mSharedPreferences.getString("companyName", ""));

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
        // Only the company name is stored here, because getDate stores the dates at the moment
        // they are picked. autoRefresh then leads to onRefresh and getRefresh, which reads all of
        // them.
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the Editable into a String, and it does not trim.
                String string = "" + tvCompanyName.getText();
                mEditor.putString("companyName", string);
                mEditor.commit();//提交修改
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        // Clearing does not refresh, so the list shown keeps the old filter until the next refresh
        // or search.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("companyName", "");
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();//提交修改
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvCompanyName.setText("");
                popRight.dismiss();
            }
        });
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("companyName", "");
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();//提交修改
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvCompanyName.setText("");
                popRight.dismiss();
            }
        });
        // A touch outside the popup window closes it and is consumed.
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

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    /**
     * When a load-more fails, page is taken back by one so the next pull asks for the same page
     * again. For example, if page 3 fails, page goes back to 2 and the next getMore asks for 3.
     */
    @Override
    public void failLoading(String msg) {
        T.showShort(this, msg);
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Starts the refresh spinner and sets both listeners again on each call. Each new listener
     * replaces the one before it.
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMore();
            }
        });
    }

    /**
     * A new query: the rows are cleared at once, and the filter values are read from preferences
     * and also copied into the fields that getMore reuses.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        // The assignment inside put keeps the value, so later pages use the same dates even if the
        // popup changes them in the meantime.
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyName", companyName = mSharedPreferences.getString("companyName", ""));
        map.put("id", personId);
        map.put("type", "8");
        presenter.loadDetails(this, map);
    }

    //上啦加载更多
    private void getMore() {
        // The keyword is read fresh from preferences, unlike the dates and company name.
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyName", companyName);
        map.put("id", personId);
        map.put("type", "8");
        presenter.loadDetails(this, map);
    }

    /**
     * Blank json counts as an empty page. A non-empty result is appended to list. An empty one
     * shows "no more" only for page > 1, and the empty image only when nothing is listed at all.
     * The state check lets this one callback end either a refresh or a load-more.
     */
    @Override
    public void onSuccess(String json, String codeStr) {
        // The JSON must be an array of flat objects. Blank JSON leaves this list empty.
        List<Map<String, String>> maps = new ArrayList<>();
        //非空判断
        if (AppUtils.isNotEmpty(json)) {
            maps = JSONObject.parseObject(json, new
                    TypeReference<List<Map<String, String>>>() {
                    });
        }
        map.clear();
        if (maps.size() != 0) {
            imgEmpty.setVisibility(View.GONE);
            list.addAll(maps);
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
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState() == RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void codeMessage(String code, String msg) {

    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_kqxx_item;
    }
}
