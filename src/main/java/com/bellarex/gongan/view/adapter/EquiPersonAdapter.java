/*
 * Shows equipment records from String maps: name, type, brand, collection count and the date part
 * of collectingTime.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class EquiPersonAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public EquiPersonAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // substring(0,10) keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd". collectingTime must be present and at least ten characters long. The count
        // is read from the key "colloectNum" exactly as it is spelled.
        helper.setText(R.id.tv_equi_name,item.get("equipmentName"))
                .setText(R.id.tv_equi_type,item.get("typeName"))
                .setText(R.id.tv_collecting_time,item.get("collectingTime").substring(0,10))
                .setText(R.id.tv_equipment_brand,item.get("equipmentBrand"))
                .setText(R.id.tv_collecting_num,item.get("colloectNum"));
    }
}
