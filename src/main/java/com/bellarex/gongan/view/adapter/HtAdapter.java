/*
 * Shows duty contract entities field by field: customer id, sign time, contract number, work and
 * service start dates, staff count and work area. Taps on tv_ck are reported as child clicks.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DutyContractEntity;

import java.util.List;

public class HtAdapter extends BaseQuickAdapter<DutyContractEntity,BaseViewHolder> {

    public HtAdapter(int layoutResId, @Nullable List<DutyContractEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyContractEntity item) {
        helper.setText(R.id.tv_cus_id,item.getCusId())
                .setText(R.id.tv_sign_time,item.getSignTime())
                .setText(R.id.tv_contract_number,item.getContractNumber())
                .setText(R.id.tv_work_start_date,item.getWorkStartDate())
                .setText(R.id.tv_service_start_date,item.getServiceStartDate())
                .setText(R.id.tv_man_num,item.getManNum())
                .setText(R.id.tv_work_area,item.getWorkArea());
        // The item-child-click listener receives taps on tv_ck along with the row position.
        helper.addOnClickListener(R.id.tv_ck);
    }
}
