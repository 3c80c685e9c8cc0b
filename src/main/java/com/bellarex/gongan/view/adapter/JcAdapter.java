/*
 * Binds record maps to rows showing the "2", "person" and "3" values. It switches between two type
 * badges based on the "1" value.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class JcAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public JcAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_time,item.get("2"))
                .setText(R.id.tv_person,item.get("person"))
                .setText(R.id.tv_content,item.get("3"));
        // When "1" is "0", tv_type_cf is shown and tv_type_jl is hidden. Any other value, null
        // included, shows tv_type_jl instead. Both views are set each time.
        if("0".equals(item.get("1"))){
            helper.itemView.findViewById(R.id.tv_type_jl).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_type_cf,true);
        }else {
            helper.itemView.findViewById(R.id.tv_type_cf).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_type_jl,true);
        }
    }
}
