/*
 * Binds a person's employment records: the company name, the start date, and either an end date or
 * a work-status badge, chosen by workStatus. It overrides the view type so that every position
 * gets its own type.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataPersonCompanyLogEntity;

import java.util.List;

public class CongyeAdapter extends BaseQuickAdapter<DataPersonCompanyLogEntity,BaseViewHolder> {

    public CongyeAdapter(int layoutResId, @Nullable List<DataPersonCompanyLogEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataPersonCompanyLogEntity item) {
        helper.setText(R.id.tv_company_name,item.getCompanyName())
                .setText(R.id.tv_start_date,item.getStartDate())
                .setText(R.id.tv_end_date,item.getEndDate());
        // When workStatus is "0", the status badge is hidden and the end-date row is shown. Any
        // other value does the reverse. Both views are set on each bind so that a rebound holder
        // never keeps the previous state.
        if("0".equals(item.getWorkStatus())){
            helper.itemView.findViewById(R.id.tv_work_status).setVisibility(View.GONE);
            helper.setVisible(R.id.ll_end_date,true);
        }else {
            helper.setVisible(R.id.tv_work_status,true);
            helper.itemView.findViewById(R.id.ll_end_date).setVisibility(View.GONE);
        }

    }

    /**
     * Returning the position gives every row a distinct view type. RecyclerView then hands a
     * cached holder back only to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
