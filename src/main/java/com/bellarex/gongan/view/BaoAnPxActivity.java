/*
 * Shows a pageable list of training records for the organization named in the intent and opens a
 * detail screen for a tapped row. initView reads the intent extras and resets the saved start and
 * end dates. It then builds the adapter, the refresh layout and the filter popup. A refresh calls
 * getRefresh, which goes to page 1 and clears the list; a load-more calls getMore, which asks for
 * the next page. Both send type "5" through CompanyInforDetailsPresenter, which answers through
 * onSuccess or failLoading. Those two callbacks append rows, merge codeMap, keep page in step and
 * end the refresh or load state. The popup's date pickers store their picks in the "work"
 * preferences, and its query button starts a new refresh.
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
import com.bellarex.gongan.model.DataTrainInfoEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.PxAdapter;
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
 * 保安培训
 */

public class BaoAnPxActivity extends BaseActivity implements CompanyInforDetailsContract.View {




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
     * Filter popup, built once by popRight(); the filter icon shows it or hides it.
     */
    private PopupWindow popRight;
    private View layoutRight;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Rows shown by the adapter. This same instance is handed to PxAdapter, so changing it and
     * then calling notifyDataSetChanged updates the screen. A refresh empties it and each
     * non-empty page appends to it.
     */
    private List<DataTrainInfoEntity> list = new ArrayList<DataTrainInfoEntity>();
    private String companyType;
    private PxAdapter adapter;
    private CompanyInforDetailsPresenter presenter;
    /**
     * Read from the intent once and sent with every request.
     */
    String companyClass, orgId;
    /**
     * Page number of the last request. It stays 0 until the first refresh sets it to 1, getMore
     * raises it, and failLoading lowers it again after a failed load-more.
     */
    int page = 0;
    int rows = 10;
    /**
     * Request parameters, rebuilt from scratch before each load and cleared once a response
     * arrives.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Null until the first response. After that it holds "urlHead" plus one entry per listed
     * entity id, and row clicks read from it.
     */
    Map<String, Object> codeMap = null;
    TextView tvStartTime;
    TextView tvEndTime;
    /**
     * Copied from codeMap's "urlHead" entry by setDate and passed on to the detail screen.
     */
    String urlHead;


    /**
     * The adapter must exist before initrefreshLayout, because getRefresh calls
     * adapter.notifyDataSetChanged. popRight must run before any filter click can reach
     * popRight.isShowing().
     */
    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");

        presenter = new CompanyInforDetailsPresenter(this, this);
        companyType = SPUtil.getString(this, "companyType", "1");
        // Adds 20 units of spacing between rows.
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

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_px_item;
    }

    public void initClick() {
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter icon toggles the popup: a second tap closes it.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(view);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // Up to API 23, the popup drops below layout_view at its MATCH_PARENT height.
                    // On newer versions its height is first cut to the space between layout_view's
                    // bottom and the screen bottom. For example, heightPixels 1920 and rect.bottom
                    // 200 give a height of 1720.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    }else {
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        int h = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popRight.setHeight(h);
                        //当前view显示在指定view正下方
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }

                }
            }

        });
    }


    /**
     * Opens the date dialog, seeded from the text already in selectTimeView. Text that is empty
     * gives year, month and day 0. The picked date is written back as "year-month-day" text and
     * stored under startDate when flag is "start"; any other flag stores it under endDate. The
     * selected hour and minute are ignored.
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) BaoAnPxActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is returned, dm keeps its default zero width and height.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int[] a = getYMDArray(selectTimeView.getText().toString(), "-");
        int year = a[0];
        int month = a[1];
        int day = a[2];
        BirthDateDialog dialog = new BirthDateDialog(this,
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String selYear, String selMonth,
                                                  String selDay, String selHour, String selMinute) {
                        String time = selYear + "-" + selMonth + "-" + selDay;
                        if ("start".equals(flag)) {
                            selectTimeView.setText(time);
                            mEditor.putString("startDate", time);
                        }else{
                            selectTimeView.setText(time);
                            mEditor.putString("endDate", time);
                        }
                        // commit writes the preference synchronously before the dialog callback
                        // returns.
                        mEditor.commit();

                    }
                }, year, month, day, 23, 59, 59, width, height, "选择时间");
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * A child click on a row opens BaoAnPxDetailaActivity with the row entity, that row's codeMap
     * entry as text and urlHead. With "" + value, an id that has no entry is sent as the text
     * "null".
     */
    private void initAdapter() {

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(manager);
        adapter = new PxAdapter(R.layout.item_px, list);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String id = list.get(position).getId();
                Intent intent = new Intent(BaoAnPxActivity.this, BaoAnPxDetailaActivity.class);
                intent.putExtra("entity", (Serializable) list.get(position));
                intent.putExtra("codeMap", "" + codeMap.get(id));
                intent.putExtra("urlHead", urlHead);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits time on split, which String.split treats as a regex, and fills up to five ints in
     * order. The remaining slots stay 0, so "1-2-3" gives {1,2,3,0,0}. Null or empty text gives
     * all zeros. A part that is not a number throws NumberFormatException, and more than five
     * parts run past the array.
     */
    public static int[] getYMDArray(String time, String split) {
        int[] a = {0, 0, 0, 0, 0};
        if (time != null && time.length() > 0) {
            String[] parts = time.split(split);
            int i = 0;
            for (String c : parts) {
                a[i] = Integer.valueOf(c);
                i++;
            }
        }
        return a;
    }

    /**
     * Clears both saved dates so each visit to this screen starts with no date picked.
     */
    @Override
    protected void initData() {
        mSharedPreferences = this.getSharedPreferences("work", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();


    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inflates the filter layout into a full-size popup. Start and end open the date dialog for
     * their field, and query starts a refresh and closes the popup. Skip and the outer area both
     * erase the saved dates but leave the date text in the popup as it is. INPUT_METHOD_NEEDED
     * lets the popup take keyboard input.
     */
    private void popRight() {
        layoutRight = this.getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View view_out = layoutRight.findViewById(R.id.out);
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        view_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        // A touch outside the popup closes it and is consumed, so it does not reach the screen
        // below.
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
     * Starts the first load at once. After that, pulling down runs getRefresh and pulling up runs
     * getMore.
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
     * Resets to page 1 and empties the list, with a notify, so old rows disappear before the new
     * page arrives. Each request asks for rows=10 per page.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "5");
        presenter.loadDetails(this, map);
    }

    /**
     * Keeps the current rows, so onSuccess appends the new page below them.
     */
    private void getMore() {
        page++;
        map.clear();
        map.put("page", "" + page);
        map.put("rows", "" + rows);
        map.put("companyClass", companyClass);
        map.put("orgId", orgId);
        map.put("type", "5");
        presenter.loadDetails(this, map);
    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    /**
     * Ends whichever state is active. After a failed load-more the page is lowered again, so the
     * next pull asks for the same page: a failure on page 3 drops page to 2, and the next getMore
     * requests 3.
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

    @Override
    public void codeMessage(String code, String msg) {

    }

    /**
     * json is a JSON array of entities; code is a JSON object with "urlHead" plus one entry per
     * entity id of the page. If either is empty, the response counts as an empty page. A refresh
     * starts codeMap afresh; a later page adds its entries to those of the rows already listed.
     */
    @Override
    public void onSuccess(String json, String code) {
        List<DataTrainInfoEntity> listTemp = new ArrayList<>();
        // A refresh starts codeMap afresh, so entries from before the refresh do not linger.
        if (page == 1 || codeMap == null) {
            codeMap = new HashMap<>();
        }
        if (AppUtils.isNotEmpty(json) && AppUtils.isNotEmpty(code)) {
            listTemp = JSONObject.parseObject(json, new TypeReference<List<DataTrainInfoEntity>>() {
            });
            codeMap.putAll(JSONObject.parseObject(code, new TypeReference<Map<String, Object>>() {
            }));
        }
        map.clear();
        // An empty answer on page 2 or later shows a "no more" toast. The empty image appears only
        // when no rows are listed at all.
        if (listTemp.size() == 0) {//没有更多
            if (page > 1) {
                T.showShort(this, "没有更多了");
            }
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // setDate runs before addAll so the new rows carry their status and train type when
            // they are first bound.
            setDate(listTemp, codeMap);
            imgEmpty.setVisibility(View.GONE);
            list.addAll(listTemp);
            adapter.notifyDataSetChanged();
        }

        // Only one of the two states can be active, and the matching one is finished.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }


    }

    //解析包安集合数据
    private void setDate(List<DataTrainInfoEntity> listTemp, Map<String, Object> codeMap) {
        // Entities whose id is "" or has no entry in codeMap are left as they are. Each entry's
        // text is parsed as a JSON object with "trainType" and "num". An empty num is stored as
        // status "0"; otherwise num is used as is, e.g. "3" stays "3".
        urlHead = "" + codeMap.get("urlHead");
        for (DataTrainInfoEntity entity : listTemp) {
            if (entity != null && !"".equals(entity.getId()) && codeMap.get(entity.getId()) != null) {
                Map<String, Object> temp = JSONObject.parseObject("" + codeMap.get(entity.getId()), new TypeReference<Map<String, Object>>() {
                });
                String trainType = "" + temp.get("trainType");
                String num = "" + temp.get("num");
                if (AppUtils.isEmpty(num)) {
                    entity.setStatus("0");
                } else {
                    entity.setStatus(num);
                }
                entity.setTrainType(trainType);
            }
        }
    }
}
