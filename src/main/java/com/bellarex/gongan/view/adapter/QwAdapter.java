/*
 * Shows duty records from String maps. The person-in-charge name and phone are each cut down by
 * getFzr to the first comma-separated entry, and one of two duty-type badges is chosen from
 * dutyType.
 */
package com.bellarex.gongan.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellarex.gongan.R;
import com.bellarex.gongan.util.AppUtils;

import java.util.List;
import java.util.Map;

public class QwAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {

    public QwAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // fzrName and fzrTel can hold several comma-separated values, and only the first one is
        // displayed.
        helper.setText(R.id.tv_duty_name,item.get("dutyName"))
                .setText(R.id.tv_fzr_name,getFzr(item.get("fzrName")))
                .setText(R.id.tv_fzr_tel,getFzr(item.get("fzrTel")))
                .setText(R.id.tv_work_date,item.get("workDate"))
                .setText(R.id.tv_service_date,item.get("serviceDate"))
                .setText(R.id.tv_work_area,item.get("workArea"));
        // When dutyType is "2", the short-duty badge is shown. Any other value shows the long-duty
        // badge. Both views are set on every bind.
        if("2".equals(item.get("dutyType"))){
            helper.itemView.findViewById(R.id.tv_duty_type_long).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_duty_type_short,true);
        }else {
            helper.itemView.findViewById(R.id.tv_duty_type_short).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_duty_type_long,true);
        }
    }

    // Returns the first entry of a comma-separated list, or "" if there is none
    private String getFzr(String fzr){
        if(AppUtils.isNotEmpty(fzr)){
            // "a,b" gives "a" and ",b" gives "". A lone "," splits into an empty array because
            // trailing empty strings are dropped, which is why the length is checked.
            String[] arr = fzr.split(",");
            if(arr.length>0){
                return arr[0];
            }
        }
        return "";
    }
}
