/*
 * Shows inspection types and highlights the one whose typecode matches clickId by setting a blue
 * text color and showing the iv marker.
 */
package com.bellarex.gongan.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class InspectTypeAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    /**
     * Starts as "", so no type is highlighted until setClickPosition is called.
     */
    private String clickId = "";
    public InspectTypeAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    /**
     * Stores a type code, not a list position. Rows change only when they are next bound, so the
     * caller has to refresh the adapter afterwards.
     */
    public void setClickPosition(String clickId){
        this.clickId = clickId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_type,item.get("typename"));
        // A row without a typecode never matches, because equals(null) returns false. Every
        // non-matching row is reset to gray with its marker hidden.
        if(clickId.equals(item.get("typecode"))){
            helper.setTextColor(R.id.tv_type, Color.parseColor("#FF158BEB"))
                    .setVisible(R.id.iv,true);
        }else {
            helper.setTextColor(R.id.tv_type,Color.parseColor("#FF333333"))
                    .setVisible(R.id.iv,false);
        }
    }
}
