/*
 * Fills each company row from a String map, putting the companyName, legalPersonContact and
 * companyAddress values into three text views.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;

import java.util.List;
import java.util.Map;

public class CompanyAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public CompanyAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // A key that is missing from the map gives null, and the TextView then shows empty text.
        helper.setText(R.id.tv_company_name,item.get("companyName"))
                .setText(R.id.tv_company_tel,item.get("legalPersonContact"))
                .setText(R.id.tv_company_address,item.get("companyAddress"));
    }
}
