package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for SmartRefreshLayout 1.x' ClassicsHeader (com.scwang.smartrefresh.layout), which no
 * registry here serves. A line of text that SmartRefreshLayout shows while it refreshes.
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }
}
