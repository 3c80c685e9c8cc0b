/*
 * Shows exam records as date, address and score, with 分 (points) appended to the score.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.baoan.DataSecurityPersonExamRecordEntity;

import java.util.List;

public class KsAdapter extends BaseQuickAdapter<DataSecurityPersonExamRecordEntity,BaseViewHolder> {

    public KsAdapter(int layoutResId, @Nullable List<DataSecurityPersonExamRecordEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataSecurityPersonExamRecordEntity item) {
        // The score is concatenated with 分, so 85 is displayed as "85分".
        helper.setText(R.id.tv_exam_date,item.getExamDate())
                .setText(R.id.tv_exam_results,item.getExamResults()+"分")
                .setText(R.id.tv_exam_address,item.getExamAddress());
    }
}
