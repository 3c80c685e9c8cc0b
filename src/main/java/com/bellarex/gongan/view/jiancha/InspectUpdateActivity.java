/*
 * Lets the user edit an existing inspection record and resubmit it with its type, comment text,
 * images and videos. The record arrives as a string map in the "map" extra, and its media as a
 * JSON string in "codeString". initView builds two media pickers, one for images and one for
 * videos, then calls setDate to fill the form and prefill both pickers with existing media. The
 * type label opens TypeActivity for a result, and the submit button confirms before sending
 * everything through InspectPresenter. Presenter callbacks drive the progress dialog, and the
 * screen closes only on updateOnSuccess.
 */
package com.bellarex.gongan.view.jiancha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.util.LoadPD;
import com.bellarex.gongan.util.T;
import com.bellarex.gongan.view.addFils.ImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectUpdateActivity extends BaseActivity implements InspectContract.View {
    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.tv_contant)
    TextView tvContant;
    @BindView(R.id.renyuan)
    TextView renyuan;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.vedio_recycler)
    RecyclerView vedioRecycler;
    /**
     * Label of the type chosen in TypeActivity; it is set only by onActivityResult and shown in
     * renyuan.
     */
    private String type;
    /**
     * Code of the chosen inspection type, taken from entity key "2" and replaced by a TypeActivity
     * result; submitting is refused while it is empty.
     */
    private String typeIndex;
    InspectPresenter presenter;

    /**
     * Prefix joined to each stored media path in setLocalMedia; it stays null when codeString is
     * empty.
     */
    private String urlHead;//图片路径前缀
    ImageActivity imageActivity;
    ImageActivity vedioActivity;
    /**
     * Used as the request code for TypeActivity and also passed to the image ImageActivity, so it
     * must stay distinct from PictureConfig.CHOOSE_REQUEST and VIDEO in onActivityResult.
     */
    public static final int TYPE = 6;//选择类型请求码
    public static final int VIDEO = 10;

    /**
     * JSON object: "urlHead" holds the path prefix, and a key equal to the record id (entity key
     * "0") holds that record's media JSON.
     */
    private String codeString;//全部的路径数据


    /**
     * Request parameters for the update, kept as a field so that each confirmation overwrites the
     * same keys.
     */
    Map<String, String> map = new HashMap<>();

    private List<LocalMedia> imageList = new ArrayList<>();
    private List<LocalMedia> vedioList = new ArrayList<>();


    /**
     * Record fields keyed by position strings: "0" id, "1" object type, "2" type code, "3"
     * inspector id, "4" content, "6" obj, "7" inspector, "8" type label.
     */
    Map<String, String> entityMap = new HashMap<>();//传进来的信息
    String objType ;//传入
    String objId;

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_saomiao_jiegup;
    }


    @Override
    protected void initView() {
        toolBarName = "监督检查";
        toolBarLeftState = "V";
        entityMap = (Map) getIntent().getSerializableExtra("map");
        codeString = getIntent().getStringExtra("codeString");
        presenter = new InspectPresenter(this, this);
        // 图片选择请求码 188
        imageActivity = new ImageActivity(InspectUpdateActivity.this, InspectUpdateActivity.this, mRecyclerView, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST, TYPE);
        imageActivity.initWidget();
        // Video picker that reports its picks back under the VIDEO request code.
        vedioActivity = new ImageActivity(InspectUpdateActivity.this, InspectUpdateActivity.this, vedioRecycler, PictureMimeType.ofVideo(), VIDEO, 3);
        vedioActivity.initWidget();

        // Runs after both pickers exist, because setLocalMedia writes into their select lists and
        // adapters.
        setDate();


        renyuan.setOnClickListener(v -> {
            hideKeyboard(v);

            // The picker opens 20 ms after the keyboard-hide request, so that request is made
            // first. The current type code is passed so the list can mark it.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(InspectUpdateActivity.this, TypeActivity.class);
                intent.putExtra("objType",objType);
                intent.putExtra("type", "");
                intent.putExtra("typeIndex", entityMap.get("2"));
                startActivityForResult(intent, TYPE);
            }, 20);
        });
        tijiao.setOnClickListener(v -> {

            // The same checks run again inside the dialog's confirm handler before the request map
            // is built.
            if (AppUtils.isEmpty(typeIndex)) {
                T.showShort(InspectUpdateActivity.this, "请选择检查类型");
                return;
            } else if (AppUtils.isEmpty(tvContant.getText() + "")) {
                T.showShort(InspectUpdateActivity.this, "请输入整改意见");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(InspectUpdateActivity.this);
            builder.setTitle("提示").setMessage("确认修改吗？");
            builder.setPositiveButton("确定", (dialog, which) -> {
                if (AppUtils.isEmpty(typeIndex)) {
                    T.showShort(InspectUpdateActivity.this, "请选择检查类型");
                    return;
                } else if (AppUtils.isEmpty(tvContant.getText() + "")) {
                    T.showShort(InspectUpdateActivity.this, "请输入整改意见");
                    return;
                }

                map.put("id", entityMap.get("0"));
                map.put("type", objType);
                map.put("checkType", typeIndex);  //检查类型
                map.put("checkuserid", entityMap.get("3"));  //检查人员id
                map.put("obj",entityMap.get("6"));
                map.put("checkUser", entityMap.get("7"));

                map.put("content", tvContant.getText() + "");
                // Sends all current picks, including prefilled ones and newly added ones, together
                // with each adapter's remove list.
                presenter.loadUpdateInspect(InspectUpdateActivity.this, map, imageActivity.getSelectList(), vedioActivity.getSelectList(),imageActivity.getAdapter().getRemoveList(),vedioActivity.getAdapter().getRemoveList());
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            builder.show();
        });

    }

    /**
     * Copies the record into the form and rebuilds existing media. Media loading is skipped when
     * codeString is empty or has no entry for the record id.
     */
    private void setDate() {

        objType = entityMap.get("1");
        renyuan.setText(entityMap.get("8"));
        typeIndex = entityMap.get("2");
        tvContant.setText(entityMap.get("4"));

        if (AppUtils.isNotEmpty(codeString)) {//全部的图片
            Map<String, String> map = JSONObject.parseObject(codeString, new TypeReference<Map<String, String>>() {
            });
            urlHead = map.get("urlHead");
            if (AppUtils.isNotEmpty(map.get(entityMap.get("0")))) {// id
                Map<String, String> mediaMap = JSONObject.parseObject(map.get(entityMap.get("0")), new TypeReference<Map<String, String>>() {
                });

                    // The length check skips short strings. For example, "[]" has length 2 and
                    // adds nothing.
                    if (AppUtils.isNotEmpty(mediaMap.get("imgList")) && mediaMap.get("imgList").length() > 5) {
                        List<Map<String, String>> images = JSONObject.parseObject(mediaMap.get("imgList"), new TypeReference<List<Map<String, String>>>() {
                        });
                        setLocalMedia(images, false);//图片
                    }

                    if (AppUtils.isNotEmpty(mediaMap.get("vedioList")) && mediaMap.get("vedioList").length() > 5) {
                        List<Map<String, String>> vedios = JSONObject.parseObject(mediaMap.get("vedioList"), new TypeReference<List<Map<String, String>>>() {
                        });
                        setLocalMedia(vedios, true);//视频
                    }
                }
            }
    }

    /*    0：缩略图路径  1：类型  2：url路径  3：时长
     setCompressPath()	设置压缩后的路径
     setPictureType 	设置图片的类型
     setPath  设置图片的原路径
     setPosition 设置图片的位置
     setMimeType 设置资源的类型 1 图片, 2 视频
     setDuration 设置视频的时长
     */
    private void setLocalMedia(List<Map<String, String>> list, boolean vedioType) {
        if (vedioType) {
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(urlHead + list.get(i).get("2"));
                    localMedia.setPictureType(list.get(i).get("1"));
                    localMedia.setPosition(i);
                    // A missing duration falls back to 10000. A non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    if (AppUtils.isNotEmpty(list.get(i).get("3"))) {
                        localMedia.setDuration(Long.parseLong(list.get(i).get("3")));
                    } else {
                        localMedia.setDuration(10000);
                    }
                    localMedia.setMimeType(2);
                    localMedia.setCompressPath(list.get(i).get("0"));
                    vedioList.add(localMedia);
                }

                // Items are appended, not replaced, and the adapter is re-pointed at the picker's
                // select list so both show the same items.
                vedioActivity.getSelectList().addAll(vedioList);
                vedioActivity.getAdapter().setList(vedioActivity.getSelectList());
                vedioActivity.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(urlHead + list.get(i).get("2"));
                    localMedia.setPictureType(list.get(i).get("1"));
                    localMedia.setCompressPath(list.get(i).get("0"));
                    localMedia.setPosition(i);
                    localMedia.setMimeType(1);
                    imageList.add(localMedia);
                }
                imageActivity.getSelectList().addAll(imageList);
                imageActivity.getAdapter().setList(imageActivity.getSelectList());
                imageActivity.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void hideKeyboard(View v) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current picks and type stay as they
        // were.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // New picks are added after the prefilled media, so existing items are kept.
                    imageActivity.getSelectList().addAll(selectList);
                    imageActivity.getAdapter().setList(imageActivity.getSelectList());
                    imageActivity.getAdapter().notifyDataSetChanged();
                    break;
                case VIDEO: // 视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    vedioActivity.getSelectList().addAll(selectList);
                    vedioActivity.getAdapter().setList(vedioActivity.getSelectList());
                    vedioActivity.getAdapter().notifyDataSetChanged();
                    break;
                case TYPE:
                    // Both values come from the intent that TypeActivity sets in its item click
                    // handler.
                    typeIndex = data.getStringExtra("typeIndex");
                    type = data.getStringExtra("type");
                    renyuan.setText(type);
                    break;

            }
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onSuccessGetInspectType(List<Map<String, String>> list) {

    }

    @Override
    public void showsLoading() {
        LoadPD.show(this, "上传中");
    }

    @Override
    public void failLoading(String message) {
        LoadPD.close();
        T.showShort(this, message);
    }

    @Override
    public void codeMessage(String code, String message) {


    }

    @Override
    public void onSuccess(String message) {
        LoadPD.close();
        T.showShort(this, message);
    }

    /**
     * Only a successful update closes the screen. Failures leave the form open for another try.
     */
    @Override
    public void updateOnSuccess(String message) {
        LoadPD.close();
        T.showShort(this, message);
        finish();
    }

    @Override
    public void successLoading() {

    }

}
