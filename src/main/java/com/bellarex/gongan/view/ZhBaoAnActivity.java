/*
 * Sets up a one-entry screen. initView fills the toolbar title and left-state fields inherited
 * from BaseActivity and makes the ll1 row open Company2Activity. initData has nothing to load, so
 * the screen makes no request.
 */
package com.bellarex.gongan.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.bellarex.gongan.view.companyDetails.Company2Activity;

public class ZhBaoAnActivity extends BaseActivity {

    @BindView(R.id.ll_1)
    LinearLayout ll1;



    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.baoan_item;
    }

    @Override
    protected void initView() {
        toolBarName="自招保安服务单位";
        toolBarLeftState="V";
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Company2Activity.class);
            }
        });
    }


    @Override
    protected void initData() {



    }
}
