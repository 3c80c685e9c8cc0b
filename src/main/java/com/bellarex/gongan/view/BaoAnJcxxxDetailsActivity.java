/*
 * Shows the 检查详情 detail layout with its toolbar title and left state set, and loads no data.
 */
package com.bellarex.gongan.view;

import android.os.Bundle;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;

public class BaoAnJcxxxDetailsActivity extends BaseActivity {
    @Override
    protected void initView() {
        toolBarName = "检查详情";
        toolBarLeftState = "V";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_jcxxx_details;
    }
}
