/*
 * Shows each self-employing unit's document row as a list item with its material name and type,
 * and makes the row's tv_xz view clickable on its own.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.companyzz.DataConfessUnitServiceAreaDocEntity;

import java.util.List;

/**
 * Lists DataConfessUnitServiceAreaDocEntity rows with name and type, like DzAdapter.
 */
public class ZZDzAdapter extends BaseQuickAdapter<DataConfessUnitServiceAreaDocEntity,BaseViewHolder> {

    public ZZDzAdapter(int layoutResId, @Nullable List<DataConfessUnitServiceAreaDocEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataConfessUnitServiceAreaDocEntity item) {
        helper.setText(R.id.tv_name,item.getMaterialName())
                .setText(R.id.tv_type,item.getMaterialType());
        // A tap on tv_xz goes to the adapter's item-child click listener, not the row's item click
        // listener, so the screen can tell it from a tap on the row.
        helper.addOnClickListener(R.id.tv_xz);
    }
}
