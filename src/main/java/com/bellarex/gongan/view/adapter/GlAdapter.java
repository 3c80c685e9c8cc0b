/*
 * Binds company manager entities to rows with name, phone, ID card, post and a sex label. A
 * placeholder text is shown when there is no post.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.model.DataServiceCompanyManagerEntity;
import com.bellarex.gongan.util.CommUtils;

import java.util.List;

public class GlAdapter extends BaseQuickAdapter<DataServiceCompanyManagerEntity,BaseViewHolder> {

    public GlAdapter(int layoutResId, @Nullable List<DataServiceCompanyManagerEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataServiceCompanyManagerEntity item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_phone,item.getContactTel())
                .setText(R.id.tv_idcard,item.getIdcard())
                .setText(R.id.tv_zw,item.getPost());
        // The post is written first and then replaced with 暂无职位 ("no position yet") when
        // CommUtils.isEmpty reports it empty.
        if (CommUtils.isEmpty(item.getPost())){
            helper.setText(R.id.tv_zw,"暂无职位");
        }
        // Only "1" maps to 女. Any other userSex value shows 男.
        if("1".equals(item.getUserSex())){
            helper.setText(R.id.tv_sex,"女");
        }else {
            helper.setText(R.id.tv_sex,"男");
        }
    }
}
