/*
 * Shows a paged list of document records for one organisation and company class, and lets the user
 * filter them by a start and end date picked in a popup. Picked dates are written to the "work"
 * SharedPreferences file, which initData blanks at start. A pull-to-refresh reads those dates into
 * startDate and endDate and asks the presenter for page 1 with type "4"; load-more asks for the
 * next page with the same stored dates. onSuccess parses the JSON record list and a file-URL map,
 * merges them with setDate, appends the records to the list behind DzAdapter and ends the refresh
 * or load-more state. Tapping a child view of a row hands that row's URL and name to OpenFile.
 */
package com.bellarex.gongan.view;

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
import com.bellarex.gongan.model.DataServiceCompanyManagerDocumentEntity;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.OpenFile;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.view.adapter.DzAdapter;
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

/**
 * Acts as the View of CompanyInforDetailsContract, so request results come back through onSuccess
 * and failLoading and update the list, the empty image and the refresh state.
 */
public class BaoAnDzActivity extends BaseActivity implements CompanyInforDetailsContract.View {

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
     * These two views are not bound by ButterKnife; popRight finds them in the inflated popup
     * layout, so they are null until popRight has run.
     */
    TextView tvStartTime;
    TextView tvEndTime;
    private List<DataServiceCompanyManagerDocumentEntity> list = new ArrayList<>();
    @BindView(R.id.layout_view)
    View layout_view;

    private DzAdapter adapter;
    private View layoutRight;
    /**
     * Page counter for the request. getRefresh sets it to 1 and getMore adds one before each
     * request, so it names the page just asked for; a failed load-more takes the one back.
     */
    int page = 0;
    int pageCount = 0;
    /**
     * Opened by initData on the "work" file and shared by the date picker, the reset actions and
     * getRefresh.
     */
    private SharedPreferences mSharedPreferences;// 获取到SharedPreferences对象
    private SharedPreferences.Editor mEditor;//存储数据
    private CompanyInforDetailsPresenter presenter;
    /**
     * Holds the request parameters and is reused: getRefresh and getMore clear it and refill it
     * before each call, and onSuccess clears it again.
     */
    Map<String, String> map = new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private PopupWindow popRight;
    private String companyType;
    String companyClass;
    String orgId;


    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.baoan_dz_item;
    }

    @Override
    protected void initView() {
        orgId = getIntent().getStringExtra("orgId");
        companyClass = getIntent().getStringExtra("companyClass");
        presenter = new CompanyInforDetailsPresenter(this, this);
        // Read with "1" as the default when no value is stored.
        companyType = SPUtil.getString(BaoAnDzActivity.this, "companyType", "1");
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // The order matters: initData opens the preferences and initAdapter creates the adapter,
        // and getRefresh uses both once initrefreshLayout starts the first refresh.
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
            public void onClick(View v) {
                // The filter button toggles the popup: a tap while it is showing closes it.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On API 23 and lower the popup keeps its MATCH_PARENT height. On later
                    // versions its height is set to the screen height minus the anchor's bottom
                    // edge, so a 1920 px screen with the anchor ending at 240 px gives a 1680 px
                    // popup.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        //把pop高度设置为屏幕高度 - layout_view底部的位置
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        int popupHeight = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        //参数分别是：锚点, x,y轴偏移
                        popRight.setHeight(popupHeight);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });

    }

    /**
     * Opens a bottom dialog preset to the day now shown in selectTimeView, with the time fixed at
     * 23:59:59. The picked year, month and day are joined with "-", shown in the view and saved
     * under "startDate" when flag is "start"; any other flag saves under "endDate". An empty view
     * presets zeros.
     */
    public void getDate(final String flag, final TextView selectTimeView) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Without a WindowManager the metrics stay at zero, so the dialog is given a width and
        // height of 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String selectTime = selectTimeView.getText().toString();
        int[] selectTimeArr = getYMDArray(selectTime, "-");
        BirthDateDialog birthDateDialog = new BirthDateDialog(BaoAnDzActivity.this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day,
                                          String hour, String minute) {
                String date = year + "-" + month + "-" + day;
                if ("start".equals(flag)) {
                    selectTimeView.setText(date);
                    mEditor.putString("startDate", date);
                } else {
                    selectTimeView.setText(date);
                    mEditor.putString("endDate", date);
                }
                // commit writes synchronously, so a getRefresh that runs right after reads the new
                // date.
                mEditor.commit();
            }
        }, selectTimeArr[0], selectTimeArr[1], selectTimeArr[2], 23, 59, 59, width, height, "选择时间");
        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(layoutManager);
        adapter = new DzAdapter(R.layout.item_dz, list);
        rvSusperson.setAdapter(adapter);
        // The list read here is the same instance the adapter shows, so position indexes the
        // tapped row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                com.bellarex.gongan.util.T.showShort(BaoAnDzActivity.this, "点击下载");
                String urlContent = list.get(position).getUrlContent();
                String materialName = list.get(position).getMaterialName();
                OpenFile.update(mContext, BaoAnDzActivity.this, urlContent, materialName);
            }
        });
    }

    /**
     * @param strDate
     * @param separator
     * @return int[]
     * @Title: getYMDArray
     * @Description: 将 "yyyy-MM-dd" 格式的时间拆分为int数组
     */
    public static int[] getYMDArray(String strDate, String separator) {
        // Five slots, but only as many as split yields are filled and the rest stay 0, so "12-3-5"
        // gives {12, 3, 5, 0, 0}. More than five parts overflows the array and a non-numeric part
        // makes Integer.valueOf throw; null or empty input returns all zeros.
        int[] datearr = {0, 0, 0, 0, 0};
        if (strDate != null && strDate.length() > 0) {
            String[] strarr = strDate.split(separator);
            int i = 0;
            for (String str : strarr) {
                datearr[i++] = Integer.valueOf(str);
            }
        }
        return datearr;
    }

    @Override
    protected void initData() {
        // Blanks both dates on every start, so a filter saved during an earlier visit does not
        // apply to the first load.
        mSharedPreferences = getSharedPreferences("work", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson, null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tv_query = layoutRight.findViewById(R.id.tv_query);
        TextView tv_skip = layoutRight.findViewById(R.id.tv_skip);
        View view = layoutRight.findViewById(R.id.out);
        // The popup fills the window; on newer APIs initClick replaces its height before showing
        // it.
        popRight = new PopupWindow(layoutRight, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        // Lets the soft keyboard open while the popup is showing.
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
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查询
                refreshLayout.autoRefresh();
                popRight.dismiss();

            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                tvStartTime.setText("");
                tvEndTime.setText("");
                popRight.dismiss();
            }
        });
        // A tap on the "out" view clears the dates just as reset does, then closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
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

        // A touch outside the popup closes it, and returning true consumes that touch.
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

    private void initrefreshLayout() {
        // Starts the first load when the screen opens; later refreshes come from pull-down or the
        // query button.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefresh();
            }
        });
        // 加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMore();
            }
        });
    }

    /**
     * Starts a fresh search at page 1. The list is emptied and the adapter notified before the
     * request, so old rows vanish at once. The dates are read from preferences and also kept in
     * startDate and endDate for getMore.
     */
    private void getRefresh() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page", "" + page);
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        map.put("companyClass", companyClass);
        map.put("orgId",  orgId);
        map.put("type","4");
        presenter.loadDetails(this, map);
    }

    /**
     * Builds the same parameters as getRefresh but with the next page and the stored dates rather
     * than preferences, so a date picked but not yet queried does not mix into later pages.
     */
    private void getMore() {
        page = page + 1;
        map.clear();
        map.put("page", "" + page);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("companyClass", companyClass);
        map.put("orgId",  orgId);
        map.put("type","4");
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
        com.bellarex.gongan.util.T.showShort(BaoAnDzActivity.this, msg);
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(String dataList, String fileUrlMap) {
        List<DataServiceCompanyManagerDocumentEntity> dataEntity = new ArrayList<>();
        Map<String, Map<String, String>> documentMap = new HashMap<>();
        if (AppUtils.isNotEmpty(dataList) && AppUtils.isNotEmpty(fileUrlMap)) {
            dataEntity = JSONObject.parseObject(dataList, new TypeReference<List<DataServiceCompanyManagerDocumentEntity>>() {
            });
            documentMap = JSONObject.parseObject(fileUrlMap, new TypeReference<Map<String, Map<String, String>>>() {
            });
        }
        map.clear();
        // Records are appended, so each load-more adds to the rows already shown; getRefresh
        // empties the list first.
        if (dataEntity.size() != 0) {
            setDate(dataEntity, documentMap);
            imgEmpty.setVisibility(View.GONE);
            list.addAll(dataEntity);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page beyond the first means the end of the data; an empty first page shows
            // no toast.
            if (page > 1) {
                com.bellarex.gongan.util.T.showShort(BaoAnDzActivity.this, "没有更多了");
            }
            // The empty image appears only when nothing is shown at all, for example after a
            // refresh that returned no records.
            if (list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Whichever state started the request is ended here; the two checks cover both refresh and
        // load-more.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * 设置值
     *
     * @param dataEntity
     * @param documentMap
     */
    private void setDate(List<DataServiceCompanyManagerDocumentEntity> dataEntity, Map<String, Map<String, String>> documentMap) {
        // Copies materialType and urlContent from documentMap, keyed by the entity id, into each
        // entity. Null entities and entities with an empty id or none in the map are left unchanged.
        for (DataServiceCompanyManagerDocumentEntity model : dataEntity) {
            if (model != null && !"".equals(model.getId()) && documentMap.get(model.getId()) != null) {
                model.setMaterialType(documentMap.get(model.getId()).get("materialType"));
                model.setUrlContent(documentMap.get(model.getId()).get("urlContent"));
            }
        }
    }

    @Override
    public void codeMessage(String code, String msg) {

    }
}
