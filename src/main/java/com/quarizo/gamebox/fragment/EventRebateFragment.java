/*
 * Paged event list inside a swipe-to-refresh RecyclerView. The flag set through getInstance picks
 * the endpoint in getData: REBATE_EVENT uses requestRebateEvent and any other value uses
 * requestNewService. Pull-to-refresh and the first load ask for page 1, and load-more asks for
 * page + 1. A successful page-1 response replaces the list, and later pages are appended. Tapping
 * an item opens MessageDetailsActivity with its contentid.
 */
package com.quarizo.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.EventAdapter;
import com.quarizo.gamebox.domain.EventBean;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.MessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏活动*/
public class EventRebateFragment extends WishesBaseFragment implements EventAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Last page that loaded successfully; 0 until the first response. It changes only on success,
     * so a failed load-more retries the same page.
     */
    private int page;
    private List<EventBean.ListsBean> mBeans = new ArrayList<>();
    private EventAdapter adapter;
    /**
     * 0 unless setFlag ran, which makes getData take the requestNewService branch.
     */
    private int flag;

    public EventRebateFragment() {

    }

    public static EventRebateFragment getInstance(int flag){
        EventRebateFragment fragment = new EventRebateFragment();
        fragment.setFlag(flag);
        return fragment;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_event_rebate;
    }

    @Override
    protected void dealView(View view) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.event_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.event_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EventAdapter(mBeans, this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With page 2 loaded, this requests page 3.
                getData(page + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }
        });
        getData(1);
    }

    private void getData(final int p) {
        OkHttpClientManager.ResultCallback<EventBean> callback = new OkHttpClientManager.ResultCallback<EventBean>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                // Also reached when a refresh fails, not only a load-more.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(EventBean response) {
                refreshLayout.setRefreshing(false);
                // A response for p = 3 sets page to 3 and appends its items.
                page = p;
                if (p == 1) {
                    mBeans.clear();
                }
                // A null list adds nothing but still refreshes the adapter and checks the paging
                // end.
                if (response.getLists() != null) {
                    mBeans.addAll(response.getLists());
                }
                adapter.setNewData(mBeans);
                // now_page 5 with total_page 5 ends paging, so the adapter stops asking for more.
                if (response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                }
            }
        };
        if (flag == EventFragment.REBATE_EVENT) {
            NetWork.getInstance().requestRebateEvent(p, callback);
        } else {
            NetWork.getInstance().requestNewService(p, callback);
        }
    }

    /**
     * Opens the detail screen for the tapped item's contentid.
     */
    @Override
    public void onClick(String contentid, String title) {
        MessageDetailsActivity.startSelf(mContext, contentid);
    }

}
