/*
 * Binds each PeripheralEntity to one row of the given layout by filling four text views. The count
 * view shows the accepted number over the total, each passed through PackagesUtils.countOrZero
 * before being joined with a slash.
 */
package com.bellarex.gongan.view.diaodulist;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.PackagesUtils;

import java.util.List;

public class DutyAdapter extends BaseQuickAdapter<PeripheralEntity, BaseViewHolder> {

    public DutyAdapter(int layoutResId, @Nullable List<PeripheralEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeripheralEntity item) {
        // The chained setters all write into the same row, so the name, count, address and time
        // views must all exist in the item layout passed to the constructor.
        helper.setText(R.id.tv_name, item.getTitie())
                .setText(R.id.tv_num, PackagesUtils.countOrZero(item.getAcceptNum())+"/"+PackagesUtils.countOrZero(item.getNum()))
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_time, item.getAddtime());
    }
}
