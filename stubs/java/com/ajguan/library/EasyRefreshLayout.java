// Stand-in for the EasyRefreshLayout library: pull to refresh on SwipeRefreshLayout (no load-more gesture).
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class EasyRefreshLayout extends SwipeRefreshLayout {
    public EasyRefreshLayout(Context context) {
        super(context);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    public void addEasyEvent(final EasyEvent event) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                event.onRefreshing();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
    }

    // There is no load-more gesture here, so every mode behaves as NONE.
    public void setLoadMoreModel(LoadModel loadModel) {
    }
}
