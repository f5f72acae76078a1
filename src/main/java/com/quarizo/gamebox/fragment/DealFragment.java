/*
 * Lists deals from every game in a paged list, opens a deal's detail on tap, and opens
 * AccountRecycleActivity from the sell button. onCreateView wires the list and asks for the first
 * page. Later pages come through the load-more listener, each call sending the current pageCode.
 * pageCode grows by one after every accepted response.
 */
package com.quarizo.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.DealAdapter;
import com.quarizo.gamebox.domain.DealBean;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.AccountRecycleActivity;
import com.quarizo.gamebox.ui.DealDetailActivity;
import com.quarizo.gamebox.util.MyApplication;
import com.quarizo.gamebox.util.Util;

import okhttp3.Request;

/**
 * 交易市场: every game's deals, paged; 我要卖 opens the sell form.
 */
public class DealFragment extends BaseFragment {

    private DealAdapter dealAdapter;
    private int pageCode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_deal_main, container, false);
        fragment_view.findViewById(R.id.deal_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountRecycleActivity.class);
                // The opened activity receives the boolean extra "sale" set to true.
                intent.putExtra("sale", true);
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = fragment_view.findViewById(R.id.fragment_deal);
        dealAdapter = new DealAdapter(R.layout.item_deal, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(dealAdapter);
        dealAdapter.setOnItemClickListener((adapter, view, i) ->
                DealDetailActivity.startSelf(context, dealAdapter.getItem(i).getId(), 10));
        // Every load-more callback reuses getDealList, which reads pageCode at the time of the
        // call.
        dealAdapter.setOnLoadMoreListener(() -> getDealList(), recyclerView);
        dealAdapter.setEmptyView(R.layout.layout_empty);
        getDealList();
        return fragment_view;
    }

    private void getDealList() {
        // Sends an empty gamename, "0" for reverseOrder and status, and MyApplication.id as uid;
        // the page travels as text, e.g. "1" on the first call.
        NetWork.getInstance().requestDealList("", MyApplication.id, "0", "0", "" + pageCode, new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onResponse(DealBean response) {
                // An answer is used only when it has a data block and its a field parses to a
                // number above zero; a value such as "0" ends in loadMoreFail.
                if (response == null || response.getC() == null || Integer.parseInt(response.getA()) <= 0) {
                    dealAdapter.loadMoreFail();
                    return;
                }
                // pageCode is used and then advanced, so a failed request leaves it unchanged and
                // the same page is asked for again.
                Util.showPage(dealAdapter, pageCode++, response.getC().getLists(),
                        response.getC().getNow_page() >= response.getC().getTotal_page());
            }

            @Override
            public void onError(Request request, Exception e) {
                dealAdapter.loadMoreFail();
            }
        });
    }
}
