/*
 * Shows complaint maps as "name(tel)", with date, content and address. Taps on the phone icon and
 * on the navigation text are each reported as separate child clicks.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class TousuAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public TousuAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // The header text is built as name, "(", tel, ")", so "A" and "123" become "A(123)".
        helper.setText(R.id.tv_name,item.get("name")+"("+item.get("tel")+")")
                .setText(R.id.tv_date,item.get("addtime"))
                .setText(R.id.tv_content,item.get("content"))
                .setText(R.id.tv_address,item.get("curAddress"));
        // Both the phone icon and tv_daohang go to the same item-child-click listener, which must
        // tell them apart by view id.
        helper.addOnClickListener(R.id.iv_phone);
        helper.addOnClickListener(R.id.tv_daohang);
    }
}
