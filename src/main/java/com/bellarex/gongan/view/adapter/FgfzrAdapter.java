/*
 * Binds lead-person entities to rows showing name, contact number, ID card and a sex label taken
 * from the leadSex code.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.companyzz.DataConfessUnitLeadPersonEntity;

import java.util.List;

public class FgfzrAdapter extends BaseQuickAdapter<DataConfessUnitLeadPersonEntity,BaseViewHolder> {

    public FgfzrAdapter(int layoutResId, @Nullable List<DataConfessUnitLeadPersonEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataConfessUnitLeadPersonEntity item) {
        helper.setText(R.id.tv_name,item.getLeadPerson())
                .setText(R.id.tv_phone,item.getLeadPersonContact())
                .setText(R.id.tv_idcard,item.getLeadPersonIdcard());
        // Only "1" shows 女 (female). Every other value, null included, shows 男 (male), so an
        // unknown code appears as male.
        if("1".equals(item.getLeadSex())){
            helper.setText(R.id.tv_sex,"女");
        }else {
            helper.setText(R.id.tv_sex,"男");
        }
    }
}
