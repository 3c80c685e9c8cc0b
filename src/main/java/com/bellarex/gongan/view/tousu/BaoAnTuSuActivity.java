/*
 * Shows a paged list of rows fetched through TousuPresenter, filtered by a status tab, a typed
 * keyword, start and end dates picked in a popup, and an area code from saved settings. The
 * keyword and dates pass through the "work" preferences: the search box and the date dialog write
 * them, initData empties them at setup, and getRefresh reads them into the request map. Reloads
 * start a refresh on refreshLayout, whose listeners, set in initrefreshLayout, ask page 1 through
 * getRefresh or the next page through getMore. The presenter answers in onList, failLoading or
 * codeMessage, which append rows and stop the spinner. Row buttons hand an address and coordinates
 * to NavMap or open the dialer.
 */
package com.bellarex.gongan.view.tousu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.TousuAdapter;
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
 * Acts as the view side of TousuContract: it builds each request itself, and the presenter reports
 * back through onList, failLoading or codeMessage, with refreshLayout's state telling which kind
 * of request is finishing.
 */
public class BaoAnTuSuActivity extends BaseActivity implements TousuContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_susperson)
    RecyclerView rvSusperson;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_shanchu)
    ImageView ivShanchu;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.layout_view)
    View layoutView;
    @BindView(R.id.class_header)
    ClassicsHeader classHeader;

    private TousuAdapter adapter;
    /**
     * Rows on screen in adapter order; getRefresh empties it and onList appends each page, so the
     * click handlers read a row by its adapter position.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private PopupWindow popRight;
    private View layoutRight;
    /**
     * The "work" preferences carry keyword, startDate and endDate between the search box, the date
     * dialog and the request builders; mEditor is the one editor every writer commits through.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * page is the last page asked for; getRefresh sets it to 1 and getMore adds 1 before each
     * request, which a failed load-more takes back.
     */
    int page = 0, pageCount = 0;
    /**
     * Request parameters, cleared and refilled before each call to getListBack.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    /**
     * Only one of the two codes gets the saved area, chosen by level in initView; the other is
     * sent as an empty string.
     */
    String manageUnitCode1 = "";//所属区域
    String manageUnitCode2 = "";
    private TousuPresenter presenter;
    NavMap navMap;
    TextView tvStartTime, tvEndTime;
    /**
     * The saved level string; "1" shows the status tabs in llClz, while any other value hides them
     * and starts status at "1".
     */
    String level;
    @BindView(R.id.tv_daishuli)
    TextView tvDaishuli;
    @BindView(R.id.line_daishuli)
    TextView lineDaishuli;
    @BindView(R.id.tv_chulizhong)
    TextView tvChulizhong;
    @BindView(R.id.line_chulizhong)
    TextView lineChulizhong;
    @BindView(R.id.tv_yichuli)
    TextView tvYichuli;
    @BindView(R.id.line_yichuli)
    TextView lineYichuli;
    @BindView(R.id.ll_clz)
    LinearLayout llClz;
    /**
     * Status sent with every request; the tabs set "0", "1" or "2".
     */
    String status = "0";

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_tusu;
    }

    @Override
    protected void initView() {
        navMap = new NavMap(this);
        presenter = new TousuPresenter(this, this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        level = SPUtil.getString(this, "level");
        if ("1".equals(level)) {
            manageUnitCode1 = SPUtil.getString(this, "area");
            llClz.setVisibility(View.VISIBLE);
        } else {
            status = "1";
            manageUnitCode2 = SPUtil.getString(this, "area");
            llClz.setVisibility(View.GONE);
        }
        // initAdapter runs before initrefreshLayout so the adapter exists when a refresh reaches
        // getRefresh, which notifies it.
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

    /**
     * Each tab colours its own label, shows only its own underline, sets status and reloads from
     * page 1 through initrefreshLayout; with level "2" the first tab asks for status "1", the same
     * as the second tab.
     */
    @OnClick({R.id.tv_daishuli, R.id.tv_chulizhong, R.id.tv_yichuli, R.id.iv_fanhui, R.id.iv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_daishuli:
                tvDaishuli.setTextColor(getResources().getColor(R.color.mainColor));
                tvChulizhong.setTextColor(getResources().getColor(R.color.text333));
                tvYichuli.setTextColor(getResources().getColor(R.color.text333));
                lineDaishuli.setVisibility(View.VISIBLE);
                lineYichuli.setVisibility(View.GONE);
                lineChulizhong.setVisibility(View.GONE);
                status = "0";
                if("2".equals(level)){
                    status = "1";
                }
                initrefreshLayout();

                break;
            case R.id.tv_chulizhong:
                tvDaishuli.setTextColor(getResources().getColor(R.color.text333));
                tvYichuli.setTextColor(getResources().getColor(R.color.text333));
                tvChulizhong.setTextColor(getResources().getColor(R.color.mainColor));
                lineChulizhong.setVisibility(View.VISIBLE);
                lineDaishuli.setVisibility(View.GONE);
                lineYichuli.setVisibility(View.GONE);
                status = "1";
                initrefreshLayout();

                break;
            case R.id.tv_yichuli:
                tvDaishuli.setTextColor(getResources().getColor(R.color.text333));
                tvChulizhong.setTextColor(getResources().getColor(R.color.text333));
                tvYichuli.setTextColor(getResources().getColor(R.color.mainColor));
                lineChulizhong.setVisibility(View.GONE);
                lineDaishuli.setVisibility(View.GONE);
                lineYichuli.setVisibility(View.VISIBLE);
                status = "2";
                initrefreshLayout();
                break;

        }
    }

    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter acts, so one press saves and reloads once;
                // returning false leaves the event unconsumed for the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditor.putString("keyword", etSearch.getText().toString().trim());
                    mEditor.commit();
                    initrefreshLayout();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, clearing the box included, shows ivShanchu, saves the trimmed text
                // and reloads from page 1, so typing a five-letter word starts five refreshes.
                ivShanchu.setVisibility(View.VISIBLE);
                mEditor.putString("keyword", etSearch.getText().toString().trim());
                mEditor.commit();
                initrefreshLayout();
            }
        });
    }

    @Override
    public void successLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the foreground, for instance after the
        // details screen closes.
        initrefreshLayout();
    }

    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter icon toggles the popup; the keyboard is hidden before it opens.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On SDK 23 and below the popup drops below layout_view at its own
                    // MATCH_PARENT height; on newer versions its height is set to the screen
                    // height minus the bottom of layout_view's visible rect, so on a 1920-pixel
                    // screen with that bottom at 300 it is 1620 pixels tall and ends at the screen
                    // bottom.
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
     * Opens the date wheel at the date already shown in selectTimeView, or at zeros when that text
     * is empty, with the time preset to 23:59:59 and the screen size passed to the dialog. A pick
     * is written back to the view and saved under startDate when flag is "start", otherwise under
     * endDate; it reaches a request only when a later refresh reads it.
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int[] ymd = getYMDArray(selectTimeView.getText().toString(), "-");

        BirthDateDialog dialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {
            //这里选择的日期，由用户自定义！
            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                // Joined with "-", the same form getYMDArray parses when the dialog is opened
                // again from this view.
                String date = year + "-" + month + "-" + day;
                if ("start".equals(flag)) {
                    selectTimeView.setText(date);
                    mEditor.putString("startDate", date);

                } else {
                    selectTimeView.setText(date);
                    mEditor.putString("endDate", date);
                }
                mEditor.commit();
            }
        }, ymd[0], ymd[1], ymd[2], 23, 59, 59, widthPixels, heightPixels, "选择时间");

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new TousuAdapter(R.layout.item_tusu, list);
        adapter.setHasStableIds(true);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap hands the whole row map to BaoAnTuSuDetailsActivity as the "map"
                // extra.
                Map<String, String> item = list.get(position);
                Intent intent = new Intent(BaoAnTuSuActivity.this, BaoAnTuSuDetailsActivity.class);
                intent.putExtra("map", (Serializable) item);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    //导航
                    case R.id.tv_daohang:
                        String curAddress = list.get(position).get("curAddress");
                        String latitude = list.get(position).get("latitude");
                        String longitude = list.get(position).get("longitude");
                        // Passes the row's curAddress, latitude and longitude strings, each
                        // possibly null if the row lacks that key, to navMap.selectMap.
                        navMap.selectMap(curAddress, latitude, longitude);
                        break;
                    //电话
                    case R.id.iv_phone:
                        // Without CALL_PHONE the tap only shows a message and asks for the
                        // permission with request code 1; with it, ACTION_DIAL opens the dialer
                        // prefilled with the row's tel, leaving the call itself to the user.
                        if (ContextCompat.checkSelfPermission(BaoAnTuSuActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            T.showShort(BaoAnTuSuActivity.this, "通话服务功能未授权，请授权后操作");
                            ActivityCompat.requestPermissions(BaoAnTuSuActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            System.out.println("===============souqu");
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + (list.get(position).get("tel")));
                            intent.setData(data);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Splits date on split, which String.split treats as a regular expression, and parses each
     * part into the next slot of a five-int array, leaving unused slots at 0. For example "7-8-9"
     * with "-" gives {7, 8, 9, 0, 0}, and null or "" gives all zeros. A part that is not an
     * integer, such as the empty one in "7--9", throws NumberFormatException, and more than five
     * parts throw ArrayIndexOutOfBoundsException.
     */
    public static int[] getYMDArray(String date, String split) {
        int[] result = {0, 0, 0, 0, 0};
        if (null == date || date.length() <= 0) {
            return result;
        }
        int i = 0;
        for (String s : date.split(split)) {
            result[i++] = Integer.valueOf(s);
        }
        return result;
    }

    @Override
    protected void initData() {
        // Creates mEditor, which the search and date listeners use, and empties the saved keyword
        // and dates, so filters from an earlier visit do not reach the first request.
        mSharedPreferences = getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.putString("keyword", "");
        mEditor.commit();
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the filter popup once. Its two date fields open getDate, Query refreshes from page 1
     * with the saved dates, and both the skip button and the out area empty the saved dates and
     * close without reloading, while the two date texts keep what they show.
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out = layoutRight.findViewById(R.id.out);

        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置动画
        popRight.setAnimationStyle(R.style.popup_window_anim);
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
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoRefresh goes through the listener set in initrefreshLayout, so the request
                // is built by getRefresh from the dates just saved.
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        //点击外部区域关闭popupwindow
        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed; any other touch returns
                // false and goes on to the popup's views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    // 触发刷新并设置刷新、加载更多监听
    private void initrefreshLayout() {
        // Each call re-registers both listeners, replacing the previous ones, so a refresh always
        // runs getRefresh and a load-more always runs getMore.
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
     * Starts over at page 1: the rows are cleared and the adapter told at once, so the list stays
     * empty on screen until onList arrives, and the dates read here are kept for later pages.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("manageUnitCode1", manageUnitCode1);
        map.put("manageUnitCode2", manageUnitCode2);
        map.put("status", status);
        presenter.getListBack(this, map);
    }

    private void getMore() {
        // page advances before the response; codeMessage or failLoading moves it back if the
        // load-more fails, so the next one asks for the same page again.
        page = page + 1;
        map.clear();
        map.put("page", "" + page);
        // The keyword, unlike the dates, is read fresh from the preferences, so a keyword saved
        // since the last refresh goes into the next page request.
        map.put("keyword", mSharedPreferences.getString("keyword", ""));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("manageUnitCode1", manageUnitCode1);
        map.put("manageUnitCode2", manageUnitCode2);
        map.put("status", status);
        presenter.getListBack(this, map);
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void failLoading(String err) {
        // Hands err to T.showShort, then stops the spinner as codeMessage does; after a failed
        // refresh the list stays empty, since getRefresh cleared it before asking, and imgEmpty
        // keeps its previous visibility.
        T.showShort(this, err);
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onList(List<Map<String, String>> data) {
        // Appends data to whatever list holds: after getRefresh that is nothing, so page 1
        // replaces the rows; after getMore it adds to them, so 10 rows and then 10 more give 20.
        // Null or empty data adds nothing, and imgEmpty is hidden first and shown again only when
        // list ends up empty.
        imgEmpty.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore();
        if (list.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onArea(List<Map<String, String>> data) {

    }

    @Override
    public void codeMessage(String code, String msg) {
        // On an error code the spinner is stopped and a failed load-more's page is taken back.
        // Rows already loaded by earlier pages stay on screen.
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onUpdate(String datas) {

    }
}
