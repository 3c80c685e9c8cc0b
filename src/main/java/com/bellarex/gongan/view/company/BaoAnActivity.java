/*
 * Shows a paged list of companies with a search box and a drop-down filter panel. It asks
 * CompanyPresenter for each page and gets the answer back through the CompanyContract.View
 * callbacks. Keyword, company name and the two dates live in the "work" SharedPreferences, which
 * initData empties on every start, while the company type lives in a field. A refresh runs
 * getRefresh, which restarts at page 1, empties the rows and snapshots the filter; load-more runs
 * getMore with the next page and that snapshot. onSuccess and failLoading append rows, step the
 * page back when a page brings nothing, and end the spinner.
 */
package com.bellarex.gongan.view.company;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.adapter.CompanyAdapter;
import com.bellarex.gongan.view.companyDetails.Company2Activity;
import com.bellarex.gongan.view.companyDetails.CompanyActivity;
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

public class BaoAnActivity extends BaseActivity implements CompanyContract.View {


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
     * Views of the filter panel, found by popRight in its own inflated layout rather than bound
     * together with the activity's views.
     */
    TextView tvStartTime;
    TextView tvEndTime;
    EditText tvCompanyName;
    RadioGroup rgCompanyType;

    /**
     * Rows shown by the adapter; this same list object is handed to CompanyAdapter, so it is only
     * cleared and appended to, never replaced.
     */
    private List<Map<String,String>> list=new ArrayList<>();
    private CompanyAdapter adapter;
    /**
     * Last page asked for: 1 after a refresh, raised by getMore, and stepped back when a page
     * fails or comes back empty.
     */
    int page=0;
    int pageCount=0;
    /**
     * Company type picked in the filter panel, "1", "2" or empty for no type; unlike the other
     * filter values it is not kept in preferences.
     */
    private String companyType="";
    /**
     * Request parameters, rebuilt from scratch by getRefresh and getMore and cleared again in
     * onSuccess.
     */
    Map<String, String> map = new HashMap<>();
    // The filter the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    String queriedType = "";
    String companyName = "";
    private PopupWindow popRight;
    private View layoutRight;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private CompanyPresenter presenter;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_company_list;
    }

    @Override
    protected void initView() {
        presenter=new CompanyPresenter(this,this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // initData must run before popRight, which fills the panel from the preferences initData
        // blanks. initAdapter must run before initrefreshLayout, because the refresh it starts
        // ends in getRefresh calling adapter.notifyDataSetChanged.
        initData();
        initAdapter();
        initrefreshLayout();
        initSearch();
        popRight();
        ivShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged at once, which shows this icon again,
                // stores an empty keyword and refreshes; hiding the icon after that call is what
                // keeps it hidden.
                etSearch.setText("");
                ivShanchu.setVisibility(View.GONE);
                hideKeyboard(v);
                mEditor.putString("keyword","");
                mEditor.commit();
                initrefreshLayout();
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

    public void initClick(){
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter panel below layout_view.
                if (popRight.isShowing()) {
                    popRight.dismiss();
                } else {
                    hideKeyboard(v);
                    int[] xy = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(xy);
                    // Above API 23 the full-screen popup is cut to the space under layout_view:
                    // with a 1920-pixel display and the view's visible bottom at 300, the height
                    // becomes 1620.
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                        Rect outRect = new Rect();
                        BaoAnActivity.this.findViewById(R.id.layout_view).getGlobalVisibleRect(outRect);
                        // 获得view到屏幕底部的距离
                        Resources resources = BaoAnActivity.this.findViewById(R.id.layout_view).getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        int bottomY = dm.heightPixels - outRect.bottom;
                        popRight.setHeight(bottomY);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }else {
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    }
                }
            }
        });
    }
    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down only, so it acts once per press, hides the keyboard, stores
                // the trimmed text as the keyword and starts a refresh; returning false still lets
                // the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(BaoAnActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mEditor.putString("keyword",etSearch.getText().toString().trim());
                    mEditor.commit();
                    initrefreshLayout();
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
                ivShanchu.setVisibility(View.VISIBLE);
                mEditor.putString("keyword",etSearch.getText().toString().trim());
                mEditor.commit();
                initrefreshLayout();
            }
        });

    }
    private void hideKeyboard(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Opens the date picker for one of the panel's two date fields, starting from the date already
     * shown there, parsed as year-month-day; an empty field gives zeros. A flag of "start" stores
     * the pick under startDate and any other value stores it under endDate, and the field shows it
     * too.
     */
    public void getDate(String flag, TextView date) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metric);
        }
        int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels; // 屏幕高度（像素）
        //获取日期
        String mDate = date.getText().toString();
        int[] ymdhm = getYMDArray(mDate, "-");
        // The picker also gets 23:59:59 as its time and the screen size; only year, month and day
        // of its answer are used, joined with "-".
        BirthDateDialog dialog = new BirthDateDialog(BaoAnActivity.this, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String year, String month, String day, String hour, String minute) {
                String times=year+"-"+month+"-"+day;
                if ("start".equals(flag)){
                    date.setText(times);
                    mEditor.putString("startDate",times);
                }else {
                    date.setText(times);
                    mEditor.putString("endDate",times);
                }
                mEditor.commit();
            }
        },ymdhm[0],ymdhm[1],
                ymdhm[2],23,59,59,screenWidth,screenHeight,"选择时间");
        Window window = dialog.getWindow();
        //设置显示的动画,即从下往上,从上往下移动
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSusperson.setLayoutManager(linearLayoutManager);
        rvSusperson.setAdapter(adapter=new CompanyAdapter(R.layout.item_company,list));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's list, not the adapter argument. A companyClass of "2"
                // opens Company2Activity, and any other value, empty included, opens
                // CompanyActivity; both get the row's orgId.
                String orgId=list.get(position).get("orgId");
                //跳转到公司界面
                String companyClass=list.get(position).get("companyClass");
                if("2".equals(companyClass)){
                    Intent intent = new Intent(BaoAnActivity.this, Company2Activity.class);
                    intent.putExtra("orgId",orgId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(BaoAnActivity.this, CompanyActivity.class);
                    intent.putExtra("orgId",orgId);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Splits text on expression, which String.split treats as a regular expression, and parses
     * each part into the next of five int slots, so "7-8-9" with "-" gives {7,8,9,0,0}. Null or
     * empty text gives all zeros, and a part that is not a number throws NumberFormatException.
     */
    public static int[] getYMDArray(String text, String expression) {
        int[] ymd = {0,0,0,0,0};
        if (text != null && text.length() > 0) {
            String[] ymdTextArr = text.split(expression);
            int index = 0;
            for (String string : ymdTextArr) {
                ymd[index] = Integer.parseInt(string);
                index++;
            }
        }
        return ymd;
    }

    @Override
    protected void initData() {
        mSharedPreferences=getSharedPreferences("work",MODE_PRIVATE);
        mEditor=mSharedPreferences.edit();
        mEditor.putString("keyword","");
        mEditor.putString("companyName","");
        mEditor.putString("startDate","");
        mEditor.putString("endDate","");
        mEditor.commit();
    }
    /**
     * Builds the filter panel once: a full-screen popup whose fields start from the stored values,
     * date fields that open the picker, a type choice kept in companyType, and buttons that apply,
     * reset or close.
     */
    private void popRight() {
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_company, null);
        tvStartTime=layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime=layoutRight.findViewById(R.id.tv_end_time);
        tvCompanyName=layoutRight.findViewById(R.id.tv_company_name);
        rgCompanyType=layoutRight.findViewById(R.id.rg_company_type);
        TextView query=layoutRight.findViewById(R.id.tv_query);
        TextView skip=layoutRight.findViewById(R.id.tv_skip);
        View view=layoutRight.findViewById(R.id.out);
        popRight = new PopupWindow(layoutRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置动画
        popRight.setAnimationStyle(R.style.popup_window_anim);
        //设置键盘的模式使popupwindow不被键盘遮住
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tvStartTime.setText(mSharedPreferences.getString("startDate",""));
        tvEndTime.setText(mSharedPreferences.getString("endDate",""));
        tvCompanyName.setText(mSharedPreferences.getString("companyName",""));
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate("start",tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate("end",tvEndTime);
            }
        });
        rgCompanyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known radio ids set a type; any other id leaves companyType as it
                // was.
                switch (checkedId){
                    case R.id.rb_ba:
                        companyType="1";
                        break;
                    case R.id.rb_zz:
                        companyType="2";
                        break;
                }
            }
        });
        // Saves the typed company name. The dates were saved when picked and the type is already
        // in companyType, so the refresh started here reads the whole filter through getRefresh.
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("companyName",tvCompanyName.getText() + "");
                mEditor.commit();
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        // Clears the stored name, the dates and the type; nothing is reloaded here, so the cleared
        // filter applies from the next refresh.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("companyName","");
                mEditor.putString("startDate","");
                mEditor.putString("endDate","");
                mEditor.commit();
                companyType="";
                popRight.dismiss();
            }
        });
        // The out area closes the panel and clears the stored name and dates, but keeps
        // companyType.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putString("companyName","");
                mEditor.putString("startDate","");
                mEditor.putString("endDate","");
                mEditor.commit();
                popRight.dismiss();
            }
        });

        // 点击弹窗外部时关闭弹窗
        popRight.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Starts a refresh and installs the refresh and load-more listeners. It runs again on each
     * keyword change, each time replacing the listeners with equal ones.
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
     * The rows are cleared and the adapter told before the request goes out, so old rows are gone
     * while the new request runs. Each filter value is also copied into its field for getMore to
     * reuse.
     */
    private void getRefresh() {
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page",page+"");
        map.put("keyword",mSharedPreferences.getString("keyword",""));
        map.put("startDate",startDate = mSharedPreferences.getString("startDate",""));
        map.put("endDate",endDate = mSharedPreferences.getString("endDate",""));
        map.put("companyClass",queriedType = companyType);
        map.put("companyName",companyName = mSharedPreferences.getString("companyName",""));
        presenter.loadComList(this,map);
    }

    /**
     * Asks for the next page with the filter snapshot from the last refresh; only the keyword is
     * read again from preferences.
     */
    private void getMore() {
        page++;
        map.clear();
        map.put("page",page+"");
        map.put("keyword",mSharedPreferences.getString("keyword",""));
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("companyClass",queriedType);
        map.put("companyName",companyName);
        presenter.loadComList(this,map);
    }

    @Override
    public void showsLoading() {
    }

    @Override
    public void failLoading(String error) {
        // Ends whichever spinner is running. A failed load-more steps page back, so after page 3
        // fails page is 2 and the next load-more asks for 3 again.
        T.showShort(this, error);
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

    /**
     * The count text is shown as the presenter passes it. Non-empty rows are appended to the shown
     * list. An empty page after the first steps page back (page 4 empty leaves page at 3) and
     * shows a toast, and the empty image appears only when no rows are shown at all.
     */
    @Override
    public void onSuccess(List<Map<String, String>> list, String nums) {
        tvNum.setText(nums);
        map.clear();
        if (list.size() != 0 ) {
            imgEmpty.setVisibility(View.GONE);
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (page>1){
                page--;
                T.showShort(this, "没有更多了");
            }
            if (this.list.size() == 0) {
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Ends the refresh or load-more spinner, whichever state the layout is in.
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
