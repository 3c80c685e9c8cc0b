/*
 * Renders ExamCourseSection items. Header items show their header string, and row items show a
 * child type plus three counts passed through PackagesUtils.countOrZero.
 */
package com.bellarex.gongan.view.companyequi;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.PackagesUtils;

import java.util.List;

public class ExamCourseAdapter extends BaseSectionQuickAdapter<ExamCourseSection, BaseViewHolder> {

    public ExamCourseAdapter(int layoutResId, int sectionHeadResId, List<ExamCourseSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ExamCourseSection item) {
        helper.setText(R.id.text_header, item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, ExamCourseSection item) {
        // item.t is set only for row items built with the entry constructor.
        ExamInfoBean.ExamDataBean.InfoListBean infoListBean = item.t;

        helper.setText(R.id.tv_child_type, infoListBean.getChildType())
                .setText(R.id.tv_in_num, PackagesUtils.countOrZero(infoListBean.getInNum()))
                .setText(R.id.tv_colloect_num, PackagesUtils.countOrZero(infoListBean.getCollectNum()))
                .setText(R.id.tv_scrap_num, PackagesUtils.countOrZero(infoListBean.getScrapNum()));

        // Rows whose child type is exactly "小计" get a tinted background. The else branch resets to
        // white because view holders are reused and would otherwise keep the tint from an earlier
        // row.
        if ("小计".equals(infoListBean.getChildType())){
            helper.setBackgroundColor(R.id.ll_title,Color.parseColor("#dfe4ee"));
        }else {
            helper.setBackgroundColor(R.id.ll_title,Color.parseColor("#ffffff"));
        }
    }
}
