package com.bellarex.gongan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellarex.gongan.R;

/**
 * Base of the app's screens. The screen's own layout is placed below a title bar that stays hidden
 * unless initView sets toolBarName; toolBarLeftState "V" shows a back control that finishes the
 * screen. Order in onCreate: layout, Butterknife, AppManager, initView, title bar, initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Title shown in the bar; set in initView. Empty or null keeps the bar hidden.
     */
    protected String toolBarName;
    /**
     * "V" shows the back control.
     */
    protected String toolBarLeftState;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_bar);
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(setLayoutContent(savedInstanceState), content, true);
        ButterKnife.bind(this);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        initView();
        initToolBar();
        initData();
    }

    private void initToolBar() {
        if (TextUtils.isEmpty(toolBarName)) {
            return;
        }
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.base_title_text)).setText(toolBarName);
        View back = findViewById(R.id.base_title_back);
        if ("V".equals(toolBarLeftState)) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the id of the screen's layout.
     */
    protected abstract int setLayoutContent(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Opens the given screen without extras.
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
