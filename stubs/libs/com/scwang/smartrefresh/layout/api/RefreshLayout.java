package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stands in for SmartRefreshLayout 1.x' RefreshLayout interface (com.scwang.smartrefresh.layout),
 * which no registry here serves.
 */
public interface RefreshLayout {

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshState getState();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
