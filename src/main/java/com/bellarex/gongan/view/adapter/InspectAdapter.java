/*
 * Shows inspection records stored as maps whose keys are the numeric strings "4", "5", "6" and
 * "8".
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class InspectAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public InspectAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // Only the first ten characters of the "5" value are shown, so that value must be present
        // and at least ten characters long.
        helper.setText(R.id.tv_addtime,item.get("5").substring(0,10))
                .setText(R.id.tv_inspect_type,item.get("8"))
            .setText(R.id.tv_inspect_name,item.get("6"))
            .setText(R.id.tv_content,item.get("4"));
    }
}
