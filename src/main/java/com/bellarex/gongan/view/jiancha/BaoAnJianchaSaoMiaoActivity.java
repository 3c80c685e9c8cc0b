/*
 * Screen for filing a supervision inspection of the object named by the intent extras obj, objId
 * and objType. The user picks an inspection type in TypeActivity, enters text, and attaches images
 * and videos through two ImageActivity helpers. Submitting copies these into a form map and hands
 * it, with both media lists, to InspectPresenter.loadAddInspect. Picker results come back through
 * onActivityResult, keyed by request code. The presenter's callbacks drive the LoadPD indicator
 * and finish the screen on success.
 */
package com.bellarex.gongan.view.jiancha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.LoadPD;
import com.bellarex.gongan.util.SPUtil;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.addFils.ImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoAnJianchaSaoMiaoActivity extends BaseActivity implements InspectContract.View {

    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.tv_contant)
    TextView tvContant;
    @BindView(R.id.renyuan)
    TextView renyuan;


    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * Label shown in renyuan after a type is picked; typeIndex holds the value sent as checkType
     * and is also passed back to TypeActivity.
     */
    private String type;
    private String typeIndex;
    /**
     * Form fields reused across submits: each tap on tijiao overwrites the same keys, and the
     * model adds isFile and longtimes to this same map.
     */
    Map<String, String> map = new HashMap<>();
    InspectPresenter presenter;
    String obj;
    String objId;
    String objType;

    ImageActivity imageActivity;
    ImageActivity vedioActivity;
    @BindView(R.id.vedio_recycler)
    RecyclerView vedioRecycler;
    /**
     * Request codes for the type picker and the video picker; they sit as switch cases beside
     * PictureConfig.CHOOSE_REQUEST, so they must differ from it for onActivityResult to compile.
     */
    public static final int TYPE = 6;
    public static final int VIDEO = 10;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_saomiao_jiegup;
    }

    @Override
    protected void initView() {
        this.toolBarName = "监督检查";
        this.toolBarLeftState = "V";
        // getStringExtra returns null when the launching intent lacks an extra; these values go
        // into the submitted map unchanged.
        obj = getIntent().getStringExtra("obj");
        objId = getIntent().getStringExtra("objId");
        objType = getIntent().getStringExtra("objType");
        presenter = new InspectPresenter(this, this);

        // The image helper is built with request code PictureConfig.CHOOSE_REQUEST and the video
        // helper with VIDEO, and onActivityResult handles each of these codes.
        imageActivity = new ImageActivity(this, this, mRecyclerView, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST, 6);
        imageActivity.initWidget();
        vedioActivity = new ImageActivity(this, this, vedioRecycler, PictureMimeType.ofVideo(), VIDEO, 3);
        vedioActivity.initWidget();
        renyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Passes the current typeIndex, which is null before any pick, and an empty type;
                // the choice returns under request code TYPE.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaoAnJianchaSaoMiaoActivity.this, TypeActivity.class);
                        intent.putExtra("objType", objType);
                        intent.putExtra("type", "");
                        intent.putExtra("typeIndex", typeIndex);
                        startActivityForResult(intent, TYPE);
                    }
                }, 20);
            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first missing input, first no type picked and then empty
                // text, and nothing is sent until both pass.
                if (AppUtils.isEmpty(typeIndex)) {
                    T.showShort(BaoAnJianchaSaoMiaoActivity.this, "请选择检查类型");
                    return;
                } else if (AppUtils.isEmpty(tvContant.getText()+"")) {
                    T.showShort(BaoAnJianchaSaoMiaoActivity.this, "请输入整改意见");
                    return;
                }
                map.put("type", objType);
                map.put("checkType", typeIndex);
                map.put("objid", objId);
                map.put("obj", obj);
                map.put("checkUser", SPUtil.getUserName(BaoAnJianchaSaoMiaoActivity.this));
                map.put("checkuserid", SPUtil.getUserId(BaoAnJianchaSaoMiaoActivity.this));
                map.put("content", tvContant.getText() + "");

                // Passes the helpers' own selection lists; the model turns each entry's path into
                // an uploaded file.
                presenter.loadAddInspect(BaoAnJianchaSaoMiaoActivity.this, map, imageActivity.getSelectList(), vedioActivity.getSelectList());

            }
        });

    }

    @Override
    public void onSuccessGetInspectType(List<Map<String, String>> list) {

    }
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, which leaves every list and
        // label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // New picks are appended to the existing selection, and the adapter is handed
                    // the whole list again, so earlier picks stay.
                    imageActivity.getSelectList().addAll(selectList);
                    imageActivity.getAdapter().setList(imageActivity.getSelectList());
                    imageActivity.getAdapter().notifyDataSetChanged();
                    break;
                case VIDEO:
                    List<LocalMedia> selectVedioList = PictureSelector.obtainMultipleResult(data);
                    vedioActivity.getSelectList().addAll(selectVedioList);
                    vedioActivity.getAdapter().setList(vedioActivity.getSelectList());
                    vedioActivity.getAdapter().notifyDataSetChanged();
                    break;
                case TYPE:
                    // typeIndex feeds checkType on the next submit, and type becomes the visible
                    // label.
                    typeIndex = data.getStringExtra("typeIndex");
                    type = data.getStringExtra("type");
                    renyuan.setText(type);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(final String msg) {
        // A successful submit closes the indicator opened in showsLoading and finishes the screen
        // after showing the server's msg.
        LoadPD.close();
        T.showShort(BaoAnJianchaSaoMiaoActivity.this, msg);
        finish();
    }

    @Override
    public void updateOnSuccess(String msg) {

    }


    @Override
    public void showsLoading() {
        // The presenter calls this before each request; onSuccess and failLoading close the
        // indicator, while successLoading leaves it open.
        LoadPD.show(this, "上传中");

    }

    @Override
    public void successLoading() {

    }

    @Override
    public void failLoading(String msg) {

        LoadPD.close();
        T.showShort(this, msg);
    }

    @Override
    public void codeMessage(String code, String msg) {

    }
}
