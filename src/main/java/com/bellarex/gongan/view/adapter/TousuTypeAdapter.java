package com.bellarex.gongan.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

/**
 * Lists area rows by departname and marks the one whose orgcodenew matches clickId.
 */
public class TousuTypeAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    /**
     * Starts as "", so no row is marked until a code is set.
     */
    private String clickId = "";
    public TousuTypeAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    public void setClickPosition(String clickId){
        this.clickId = clickId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_type,item.get("departname"));
        if(clickId.equals(item.get("orgcodenew"))){
            helper.setTextColor(R.id.tv_type, Color.parseColor("#FF158BEB"))
                    .setVisible(R.id.iv,true);
        }else {
            helper.setTextColor(R.id.tv_type,Color.parseColor("#FF333333"))
                    .setVisible(R.id.iv,false);
        }
    }
}
