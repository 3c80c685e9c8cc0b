/*
 * Wraps the list's two item kinds for the section adapter: a header holding a title string, or a
 * row holding one InfoListBean entry.
 */
package com.bellarex.gongan.view.companyequi;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ExamCourseSection extends SectionEntity<ExamInfoBean.ExamDataBean.InfoListBean> {
    public ExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCourseSection(ExamInfoBean.ExamDataBean.InfoListBean info) {
        super(info);
    }
}
