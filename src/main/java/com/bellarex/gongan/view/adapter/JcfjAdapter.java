/*
 * Lists attachments using the map value under key "0" and reports tv_xz taps as child clicks.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class JcfjAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public JcfjAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_name,item.get("0"));
        // Sends the tv_xz tap to the item-child-click listener together with the position.
        helper.addOnClickListener(R.id.tv_xz);
    }
}
