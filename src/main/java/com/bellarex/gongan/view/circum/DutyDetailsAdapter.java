/*
 * Fills each person row with name, id card and phone text, an avatar and one of two status labels.
 * Glide loads the avatar from the shared head URL prefix plus the item's url. The phone icon is
 * registered as a child click, so the activity's listener handles dialing.
 */
package com.bellarex.gongan.view.circum;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.IdUtils;

import java.util.List;

public class DutyDetailsAdapter extends BaseQuickAdapter<PerpheralPersonEntity, BaseViewHolder> {
    public DutyDetailsAdapter(int layoutResId, @Nullable List<PerpheralPersonEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerpheralPersonEntity item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_idcard,item.getIdcard()).setText(R.id.tv_tel,item.getTel());
        // Routes taps on iv_tel to the OnItemChildClickListener set by the activity, which
        // receives the row position.
        helper.addOnClickListener(R.id.iv_tel);
        ImageView ivHead = helper.getView(R.id.img1);
        Glide.with(mContext).asBitmap().load(IdUtils.CHOICE_HEAD_URL+item.getUrl()).into(ivHead);
        // Status "1" shows tv_wjs and hides tv_yjs, and any other value, null included, does the
        // reverse. Each branch sets both views because recycled rows keep the visibility left by
        // earlier items.
        if (!"1".equals(item.getStatus())){
            helper.itemView.findViewById(R.id.tv_wjs).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_yjs,true);
        }else {
            helper.itemView.findViewById(R.id.tv_yjs).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_wjs,true);
        }
    }
}
