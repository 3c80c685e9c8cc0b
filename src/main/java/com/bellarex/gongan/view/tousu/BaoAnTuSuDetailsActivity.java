/*
 * Shows one complaint passed in as a string map under the Intent extra "map" and lets the user
 * move it forward a step. initView reads the map and calls initLevel. initLevel picks which panels
 * and button are visible from handleStatus and the stored login level, and may ask the presenter
 * for the area name. Submitting validates input into the shared map and calls
 * presenter.updateBack, and onUpdate then closes the screen. The area is chosen in
 * TousuTypeActivity and comes back through onActivityResult.
 */
package com.bellarex.gongan.view.tousu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.CommUtils;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoAnTuSuDetailsActivity extends BaseActivity implements TousuContract.View {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_fenpei)
    LinearLayout llFenpei;
    @BindView(R.id.et_clr)
    EditText etClr;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.ll_chuli)
    LinearLayout llChuli;
    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.tv_clr)
    TextView tvClr;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_yichuli)
    LinearLayout llYichuli;

    /**
     * Must be supplied by the caller; initView dereferences it at once, so a missing "map" extra
     * throws NullPointerException.
     */
    Map<String, String> entityMap = new HashMap<>();//投诉信息
    /**
     * Request parameters shared by the area lookup and the update call; they are cleared before
     * each area lookup but not before initVerify fills them.
     */
    Map<String, String> map = new HashMap<>();
    TousuPresenter presenter;
    private String level, clr;//登陆人员等级
    private String handleStatus;
    /**
     * areaCode starts empty so initVerify rejects a submit when no area has been chosen or loaded.
     */
    private String area, areaCode = "";//区域名称  区域编号
    private String result;

    @Override
    protected void initView() {
        toolBarName = "投诉详情";
        toolBarLeftState = "V";
        // The presenter is created before initLevel runs, since initLevel may call getAreaBack on
        // it.
        presenter = new TousuPresenter(this, this);
        entityMap = (Map<String, String>) getIntent().getSerializableExtra("map");
        handleStatus = entityMap.get("handleStatus");//0:未处理;1:处理中;2:处理完成
        initLevel();
    }

    @Override
    protected void initData() {
        tvName.setText(entityMap.get("name"));
        tvDate.setText(entityMap.get("addtime"));
        tvAddress.setText(entityMap.get("curAddress"));
        tvContent.setText(entityMap.get("content"));
    }

    /**
     * Worked case: handleStatus "0" with level "1" shows the allocation panel and labels the
     * button 分配. The same status with any other level shows the handling inputs and labels it 处理.
     * Statuses "1" and "2" hide the button, and any other status leaves visibilities as the layout
     * sets them.
     */
    private void initLevel() {
        level = SPUtil.getString(this, "level");
        if ("0".equals(handleStatus)) {
            llYichuli.setVisibility(View.GONE);
            if ("1".equals(level)) {
                llFenpei.setVisibility(View.VISIBLE);
                llChuli.setVisibility(View.GONE);
                tijiao.setText("分配");
            } else {
                llFenpei.setVisibility(View.GONE);
                llChuli.setVisibility(View.VISIBLE);
                tijiao.setText("处理");
            }
        } else if ("1".equals(handleStatus)) {//处理中
            llYichuli.setVisibility(View.GONE);
            tijiao.setVisibility(View.GONE);
            llChuli.setVisibility(View.GONE);
            // The area name is fetched only when the complaint already has an areaCode; onArea
            // then fills tvArea.
            if (CommUtils.isNotEmpty(entityMap.get("areaCode"))) {
                areaCode = entityMap.get("areaCode");
                map.clear();
                map.put("areaCode", areaCode);
                presenter.getAreaBack(this, map);
            }
        } else if ("2".equals(handleStatus)) {//处理完成
            llYichuli.setVisibility(View.VISIBLE);
            llFenpei.setVisibility(View.VISIBLE);
            llChuli.setVisibility(View.GONE);
            tijiao.setVisibility(View.GONE);
            if (CommUtils.isNotEmpty(entityMap.get("areaCode"))) {
                areaCode = entityMap.get("areaCode");
                map.clear();
                map.put("areaCode", areaCode);
                presenter.getAreaBack(this, map);
            }
            tvClr.setText(entityMap.get("handleUser"));
            tvResult.setText(entityMap.get("result"));
        }
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (initVerify()) {
                    presenter.updateBack(BaoAnTuSuDetailsActivity.this, map);
                }
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only for unhandled complaints; the current areaCode is passed
                // so the picker can start from it.
                if ("0".equals(handleStatus)) {
                    Intent intent = new Intent(BaoAnTuSuDetailsActivity.this, TousuTypeActivity.class);
                    intent.putExtra("typeIndex", areaCode);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Returns false and shows a toast on the first missing value. Level "1" sends areaCode with
     * handleStatus "1"; any other level sends handleUser, result and handleStatus "2". For
     * example, a handler with both fields filled leaves id, handleUser, result and handleStatus
     * "2" in map.
     */
    private boolean initVerify() {
        if ("1".equals(level)) {
            area = tvArea.getText() + "";
            if (CommUtils.isEmpty(areaCode)) {
                T.showShort(this, "请选择区县");
                return false;
            }
            map.put("areaCode", areaCode);
            map.put("handleStatus", "1");
        } else {
            clr = etClr.getText() + "";
            if (CommUtils.isEmpty(clr)) {
                T.showShort(this, "请填写处理人");
                return false;
            }
            map.put("handleUser", clr);
            result = etResult.getText() + "";
            if (CommUtils.isEmpty(result)) {
                T.showShort(this, "请填写处理结果");
                return false;
            }
            map.put("result", result);
            map.put("handleStatus", "2");
        }
        // The complaint id is added last so every successful path sends it.
        map.put("id", entityMap.get("id"));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; the picker started from tvArea is the only request this
        // screen starts.
        if (resultCode == RESULT_OK) {
            areaCode = data.getStringExtra("typeIndex");
            area = data.getStringExtra("type");
            tvArea.setText(area);
        }
    }

    @Override
    public void onUpdate(String data) {
        finish();
    }

    @Override
    public void onList(List<Map<String, String>> data) {
    }

    @Override
    public void onArea(List<Map<String, String>> data) {
        // Only the first entry's departname is shown; an empty or null list leaves tvArea
        // unchanged.
        if (data != null && data.size() > 0) {
            tvArea.setText(data.get(0).get("departname"));
        }
    }

    @Override
    public void codeMessage(String code, String message) {
        T.showShort(this, message);
    }

    @Override
    public void failLoading(String msg) {

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void showsLoading() {

    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_tusu_details;
    }
}
