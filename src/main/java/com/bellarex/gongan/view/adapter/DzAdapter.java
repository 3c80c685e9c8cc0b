/*
 * Lists company management documents by material name and type, and reports taps on each row's
 * tv_xz view as child clicks.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataServiceCompanyManagerDocumentEntity;

import java.util.List;

public class DzAdapter extends BaseQuickAdapter<DataServiceCompanyManagerDocumentEntity,BaseViewHolder> {

    public DzAdapter(int layoutResId, @Nullable List<DataServiceCompanyManagerDocumentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataServiceCompanyManagerDocumentEntity item) {
        helper.setText(R.id.tv_name,item.getMaterialName())
                .setText(R.id.tv_type,item.getMaterialType());
        // Registers tv_xz so that the adapter's item-child-click listener receives the tap
        // together with the row position.
        helper.addOnClickListener(R.id.tv_xz);
    }
}
