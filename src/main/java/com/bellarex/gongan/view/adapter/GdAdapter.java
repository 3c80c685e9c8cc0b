/*
 * Binds shareholder entities, showing name, type, phone, contribution, ratio with a percent sign
 * and ID card. The ID card row is hidden for corporate shareholders, and every position gets its
 * own view type.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataServiceCompanyShareholderInfoEntity;

import java.util.List;

public class GdAdapter extends BaseQuickAdapter<DataServiceCompanyShareholderInfoEntity,BaseViewHolder> {

    public GdAdapter(int layoutResId, @Nullable List<DataServiceCompanyShareholderInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataServiceCompanyShareholderInfoEntity item) {
        // The share ratio is shown with "%" appended, so "30" is displayed as "30%".
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_shareholder_type,item.getShareholderType())
                .setText(R.id.tv_phone,item.getPhone())
                .setText(R.id.tv_capital_contribution,item.getCapitalContribution())
                .setText(R.id.tv_shareRatio,item.getShareRatio()+"%")
                .setText(R.id.tv_idcard,item.getIdcard());
        // When the shareholder type is exactly 法人股东 (corporate shareholder), the ID card row is
        // hidden. Every other type shows it again.
        if("法人股东".equals(item.getShareholderType())){
            helper.itemView.findViewById(R.id.ll_idcard).setVisibility(View.GONE);
        }else {
            helper.setVisible(R.id.ll_idcard,true);
        }

    }

    /**
     * Each position becomes its own view type, so holders are reused only at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
