// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
// package registry serves. Only the members the app calls; the layout hands them on to the served
// 2.x kernel, whose methods return its own RefreshLayout type.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    boolean autoRefresh();

    com.scwang.smart.refresh.layout.api.RefreshLayout setHeaderMaxDragRate(float rate);

    com.scwang.smart.refresh.layout.api.RefreshLayout setFooterMaxDragRate(float rate);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh();

    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh(boolean success);

    com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMore();

    com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMore(boolean success);

    com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMoreWithNoMoreData();
}
