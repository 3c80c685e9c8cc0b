package com.scwang.smartrefresh.layout.constant;

/**
 * Stands in for SmartRefreshLayout 1.x' RefreshState (com.scwang.smartrefresh.layout), which no
 * registry here serves.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
