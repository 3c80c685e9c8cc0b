/*
 * Shows one person's training records in a paged, pull-to-refresh list that can be filtered by a
 * start and end date chosen in a right-side popup. The dates pass through the "work"
 * SharedPreferences: the pickers and the reset taps write startDate and endDate, and getRefresh
 * reads them and keeps them for getMore. Both build one shared request map for
 * PersonDetailsPresenter.loadDetails, and the activity handles results in onSuccess and
 * failLoading. onSuccess parses a record list and a code map, merges status and trainType into the
 * records through setDate, and appends them to the list the adapter shows. Tapping an item's child
 * view opens BaoAnPxDetailaActivity with the record, its code-map entry and urlHead.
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
import com.bellarex.gongan.util.SpaceItemDecoration;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.BaoAnPxDetailaActivity;
import com.bellarex.gongan.view.adapter.PxAdapter;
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
 *
 * 个人界面 培训测试
 * */
public class PersonPxActivity extends BaseActivity implements PersonDetailsContract.View{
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
    //默认 右侧popu
    private PopupWindow popRight;
    private PersonDetailsPresenter presenter;
    /**
     * Read from the "personId" extra and sent as "id" with every request.
     */
    private String personId;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private View layoutRight;
    /**
     * Kept as fields so the date pickers and the reset taps can reach the popup's two date texts.
     */
    TextView tvStartTime,tvEndTime;
    /**
     * Set by setDate from the last non-empty page and handed to the detail screen.
     */
    private String urlHead;
    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_px_item;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        personId = intent.getStringExtra("personId");

        // The activity is passed both as the context and as the contract view.
        presenter =new PersonDetailsPresenter(PersonPxActivity.this,this);
        rvSusperson.addItemDecoration(new SpaceItemDecoration(20));
        // Resets any saved filter dates, so the first load is unfiltered.
        initData();
        // The adapter must exist before the first refresh, because getRefresh and onSuccess call
        // adapter.notifyDataSetChanged.
        initAdapter();
        initrefreshLayout();
        // Builds the popup once; initClick only shows or hides it.
        popRight();
        ivFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        initClick();
    }

    public void initClick(){
        ivShaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the filter icon closes an open popup.
                if (popRight.isShowing()) popRight.dismiss();
                else {
                    hideKeyboard(view);

                    int[] location = new int[2];
                    findViewById(R.id.layout_view).getLocationOnScreen(location);
                    // On M and below, the popup is simply dropped under layout_view. Above that,
                    // its height is first set to the screen height minus layout_view's visible
                    // bottom, for example 1920 - 300 = 1620 px, so the full-height popup ends at
                    // the screen's lower edge.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        //小于7.0就直接执行
                        popRight.showAsDropDown(findViewById(R.id.layout_view));
                    } else {
                        Rect rect = new Rect();
                        findViewById(R.id.layout_view).getGlobalVisibleRect(rect);
                        int h = findViewById(R.id.layout_view).getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        popRight.setHeight(h);
                        popRight.showAsDropDown(findViewById(R.id.layout_view), 0, 0);
                    }
                }
            }
        });
    }
    /**
     * Opens a date picker prefilled from selectTimeView's "-" separated text; the chosen date goes
     * back into selectTimeView and into preferences. Any type other than "start" is saved as
     * endDate.
     */
    public void getDate(final String type, final TextView selectTimeView){
        //获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager manager = (WindowManager) this.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (manager != null) {
            // If WINDOW_SERVICE gives null, dm keeps the zero sizes of a fresh DisplayMetrics, and
            // the dialog gets those.
            manager.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String start = selectTimeView.getText().toString();
        // An empty text leaves every slot at 0, so the picker gets 0 for year, month and day.
        int[] array = getYMDArray(start, "-");

        BirthDateDialog dialog = new BirthDateDialog(PersonPxActivity.this,
                new BirthDateDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI(String sYear, String sMonth,
                                                  String sDay, String hour, String minute) {
                        // Joined with "-", the same separator getYMDArray splits on, so reopening
                        // the picker starts from the last choice.
                        String s = sYear + "-" + sMonth + "-" + sDay ;
                        if ("start".equals(type)) {
                            selectTimeView.setText(s);
                            mEditor.putString("startDate", s);
                        } else {
                            selectTimeView.setText(s);
                            mEditor.putString("endDate", s);
                        }
                        // commit writes synchronously, so a query tapped right after this reads
                        // the new value.
                        mEditor.commit();

                    }

                }, array[0],array[1],array[2],23,59,59, screenWidth, screenHeight,"选择时间");
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        dialog.setCancelable(true);
        dialog.show();
    }

    private PxAdapter adapter;

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvSusperson.setLayoutManager(linearLayoutManager);

        // The adapter holds the same list the loaders fill, so list positions and row positions
        // match.
        adapter=new PxAdapter(R.layout.item_px,list);
        rvSusperson.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String codeId = list.get(position).getId();
                Intent intent =new Intent(PersonPxActivity.this, BaoAnPxDetailaActivity.class);
                intent.putExtra("entity",(Serializable) list.get(position));
                // The string concatenation turns a missing code-map entry into the text "null".
                intent.putExtra("codeMap",""+codeMap.get(codeId));
                intent.putExtra("urlHead",urlHead);
                startActivity(intent);
            }
        });
    }



    /**
     * Splits src on split, which String.split treats as a regex, and parses each part into the
     * next of five slots. An empty or null src returns all zeros, and "12-3-4" with "-" gives
     * {12,3,4,0,0}. A non-numeric part throws NumberFormatException, and a sixth part throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] getYMDArray(String src, String split) {
        int[] array = {0, 0, 0,0,0};

        if (src != null && src.length() > 0) {
            String[] parts = src.split(split);
            int nPos = 0;

            for (String s : parts) {
                array[nPos] = Integer.parseInt(s);
                nPos++;
            }
        }

        return array;
    }

    @Override
    protected void initData() {
        // Runs at every start of the screen, so filter dates never carry over from an earlier
        // visit to the "work" preferences.
        mSharedPreferences = getSharedPreferences("work",MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putString("startDate", "");
        mEditor.putString("endDate", "");
        mEditor.commit();
    }
    private void hideKeyboard( View v ){
        InputMethodManager imm = ( InputMethodManager ) this.getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
    }
    private void popRight() {
        // Inflated with no parent because the popup, not a view group, hosts it.
        layoutRight = getLayoutInflater().inflate(R.layout.activity_shaixuan_susperson,null);
        tvStartTime = layoutRight.findViewById(R.id.tv_start_time);
        tvEndTime = layoutRight.findViewById(R.id.tv_end_time);
        TextView tvQuery = layoutRight.findViewById(R.id.tv_query);
        TextView tvSkip = layoutRight.findViewById(R.id.tv_skip);
        View out =layoutRight.findViewById(R.id.out);
        popRight = new PopupWindow(layoutRight, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popRight.setAnimationStyle(R.style.popup_window_anim);
        // Lets the popup coexist with the soft keyboard; initClick hides the keyboard before
        // showing it.
        popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("start",  tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate("end",  tvEndTime);
            }
        });
        // Query starts a refresh, which reads the dates that the pickers have just committed.
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
                popRight.dismiss();
            }
        });
        // Reset clears both saved dates but leaves the date texts as shown and starts no reload,
        // so the list stays filtered until the next refresh.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        // Tapping the area outside the panel resets the dates in the same way.
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.putString("startDate", "");
                mEditor.putString("endDate", "");
                mEditor.commit();
                popRight.dismiss();
            }
        });
        // 点击弹窗外部时关闭
        popRight.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup window close it and are consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popRight.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    private void initrefreshLayout() {
        // Shows the refresh header for the first load; every refresh, including a pull-down, goes
        // through getRefresh.
        refreshLayout.autoRefresh();
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRefresh();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMore();
            }
        });
    }
    /**
     * Owned by the activity and shared with the adapter. getRefresh clears it and onSuccess
     * appends to it.
     */
    private List<DataTrainInfoEntity> list =new ArrayList<>();
    /**
     * One-based once getRefresh has run; it is 0 only before the first refresh.
     */
    int page=0;
    int rows=10;

    /**
     * Reused for every request: it is cleared and refilled before each call and cleared again in
     * onSuccess.
     */
    Map<String, String> map =new HashMap<>();
    // The dates the shown first page was asked with; getMore asks later pages with the same.
    String startDate = "";
    String endDate = "";
    private void getRefresh() {
        page = 1;
        // Cleared before the request so the reloaded first page replaces the old rows; the adapter
        // is told at once, so no old row stays on screen for a tap.
        list.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        map.put("page",page+"");
        map.put("rows",rows+"");
        map.put("id",personId);
        map.put("type","3");
        // The assignment also records the date, so getMore sends the same filter.
        map.put("startDate", startDate = mSharedPreferences.getString("startDate", ""));
        map.put("endDate", endDate = mSharedPreferences.getString("endDate", ""));
        presenter.loadDetails(PersonPxActivity.this, map);


    }

    private void getMore() {
        // Incremented before the request, e.g. after page 1 the next call asks for page 2 with 10
        // rows; failLoading takes it back if the request fails.
        page++;
        map.clear();
        map.put("page",page+"");
        map.put("rows",rows+"");
        map.put("id",personId);
        map.put("type","3");
        // Uses the dates from the last refresh, not the saved ones, so picking a date without
        // querying never mixes two filters across pages.
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        presenter.loadDetails(PersonPxActivity.this, map);


    }

    @Override
    public void showsLoading() {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String str) {
        T.showShort(this, str);
        // Only the indicator that is running is closed. A failed load-more steps page back, for
        // example from 3 to 2, so the next pull asks for page 3 again.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    Map<String,Object> codeMap =null;

    @Override
    public void onSuccess(String detailsListJson, String codeJson) {
        List<DataTrainInfoEntity> personList=new ArrayList<>();
        // Replaced on every response, so the item click sees only the latest page's codes.
        codeMap = new HashMap<>();
        // Both strings must be non-empty; if either is empty nothing is parsed, and the response
        // counts as an empty page.
        if (AppUtils.isNotEmpty(detailsListJson) && AppUtils.isNotEmpty(codeJson)){
            personList= JSONObject.parseObject(detailsListJson,new TypeReference<List<DataTrainInfoEntity>>(){});
            codeMap = JSONObject.parseObject(codeJson,new TypeReference<Map<String,Object>>(){});
        }
        map.clear();
        // On an empty page, page 2 or later shows a toast, and the empty image appears only if the
        // list is still empty, as after a refresh that found nothing.
        if (personList.size()==0){
            if (page>1){
                T.showShort(this,"没有更多了");
            }
            if (list.size()==0){//判断判断是否有数据
                imgEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }else {
            // Merged before the append, so rows appear with their final status and trainType.
            setDate(personList,codeMap);
            imgEmpty.setVisibility(View.GONE);
            // After a refresh this is the whole list, because getRefresh cleared it first.
            list.addAll(personList);
            adapter.notifyDataSetChanged();
        }
        // The states are checked separately, so whichever indicator started the request is closed.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Reads urlHead from codeMap, then for each entry with an id that codeMap holds parses
     * codeMap[id] as a JSON object. Its "num" becomes the status and its "trainType" is copied
     * over; an entry codeMap lacks keeps its own status and trainType.
     */
    private void setDate(List<DataTrainInfoEntity> personList, Map<String, Object> codeMap) {
        // A missing "urlHead" key becomes the text "null" through the concatenation.
        urlHead =codeMap.get("urlHead")+"";
        for (DataTrainInfoEntity dataTrainInfoEntity :personList){
            // Null entries, entries with an empty id and ids that codeMap lacks are left
            // unchanged.
            if (dataTrainInfoEntity!=null && !"".equals(dataTrainInfoEntity.getId())
                    && codeMap.get(dataTrainInfoEntity.getId())!=null){
                String trainMapString = codeMap.get(dataTrainInfoEntity.getId())+"";
                // Each codeMap value is converted to a string and parsed again as its own JSON
                // object.
                Map<String,Object> trainMap = JSONObject.parseObject(trainMapString,new TypeReference<Map<String,Object>>(){});
                String trainType =trainMap.get("trainType")+"";
                // The concatenation turns an absent "num" or "trainType" into the text "null".
                String nums =trainMap.get("num")+"";
                if (AppUtils.isEmpty(nums)){
                    dataTrainInfoEntity.setStatus("0");
                }else {
                    dataTrainInfoEntity.setStatus(nums);
                }
                dataTrainInfoEntity.setTrainType(trainType);
            }
        }

    }

    @Override
    public void codeMessage(String code, String msg) {

    }
}
