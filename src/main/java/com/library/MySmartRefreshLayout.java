package com.library;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener serves both pull-to-refresh and load-more.
     */
    public void setMyOnLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(listener);
    }

    /**
     * Ends whichever of refresh and load-more is running.
     */
    public void finish() {
        finishRefresh();
        finishLoadMore();
    }
}
