/*
 * Binds training entities to text fields and reports taps on tv_ck as child clicks.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataTrainInfoEntity;

import java.util.List;

public class PxAdapter extends BaseQuickAdapter<DataTrainInfoEntity,BaseViewHolder> {

    public PxAdapter(int layoutResId, @Nullable List<DataTrainInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataTrainInfoEntity item) {
        // The tv_train_num view is filled from getStatus, not from a count field.
        helper.setText(R.id.tv_train_unit,item.getTrainUnit())
                .setText(R.id.tv_train_type,item.getTrainType())
                .setText(R.id.tv_plan_train_time,item.getPlanTrainTime())
                .setText(R.id.tv_train_launch_user,item.getTrainLaunchUser())
                .setText(R.id.tv_train_teacher,item.getTrainTeacher())
                .setText(R.id.tv_train_address,item.getTrainAddress())
                .setText(R.id.tv_train_num,item.getStatus());
        // The item-child-click listener gets the tv_ck tap along with the row position.
        helper.addOnClickListener(R.id.tv_ck);
    }
}
