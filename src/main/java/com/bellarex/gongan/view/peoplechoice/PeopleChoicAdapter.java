/*
 * Binds each PeopleChoiceEntity to a list row: the text fields, a shortened distance, a photo
 * loaded with Glide and a checkbox that mirrors the entity's isChecked flag.
 */
package com.bellarex.gongan.view.peoplechoice;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.IdUtils;

import java.util.List;

public class PeopleChoicAdapter extends BaseQuickAdapter<PeopleChoiceEntity, BaseViewHolder> {
    /**
     * 同时初始化数据^_^
     */
    public PeopleChoicAdapter(int layoutResId, @Nullable List<PeopleChoiceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleChoiceEntity item) {
        String distance = item.getDistance();
        helper.setText(R.id.name, item.getName())
                .setText(R.id.tel, item.getTel())
                .setText(R.id.idcard, item.getIdcard())
                .setText(R.id.address, item.getAddress())
                .setText(R.id.juli," "+distance.substring(0,Math.min(4, distance.length()))+"km");
        ImageView imageView = helper.getView(R.id.iv);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        Glide.with(mContext)
                .asBitmap()
                .load(IdUtils.CHOICE_HEAD_URL+item.getUrl())
                .into(imageView);

        // Both states are set on every bind because rows are reused, so a recycled row must not
        // keep the previous item's tick.
        if(item.isChecked){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }
}
