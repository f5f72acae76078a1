/*
 * Lists the deals posted for one game, one page at a time, with order and status fixed at "0".
 * onCreateView reads the game name from the arguments, builds the list and asks for page 1.
 * Scrolling to the end asks for pageCode again, and only a successful reply advances it. A failed
 * or empty reply keeps pageCode, so the next load-more retries the same page; tapping a deal opens
 * its detail screen.
 */
package com.quarizo.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.quarizo.gamebox.ui.DealDetailActivity;
import com.quarizo.gamebox.util.MyApplication;

import okhttp3.Request;

public class GameDealFragment extends BaseFragment {

    /**
     * This instance's game, read from the arguments when its view is made.
     */
    private String GameName;
    private RecyclerView recyclerView;
    private DealAdapter dealAdapter;
    private String ReverseOrder = "0";
    private String status = "0";
    private int pageCode = 1;
    private boolean ish5 = false;

    /**
     * ish5 is set only on the instance field. The game name is placed in the arguments Bundle.
     */
    public static Fragment getInstance(String gameName, boolean iH5) {
        GameDealFragment fragment = new GameDealFragment();
        Bundle bundle = new Bundle();
        fragment.GameName = gameName;
        fragment.ish5 = iH5;
        bundle.putString("GameName", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_deal, container, false);
        // getArguments() is assumed non-null; getInstance always sets it.
        GameName = getArguments().getString("GameName");
        initView();
        initData();
        context = getActivity();
        return fragment_view;
    }

    private void initData() {
        getDealList();
    }

    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.fragment_deal);
        dealAdapter = new DealAdapter(R.layout.item_deal, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dealAdapter);
        dealAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The deal id comes from the adapter's current list at the tapped position.
            DealDetailActivity.startSelf(context, dealAdapter.getItem(i).getId(), 10);
        });
        // Load-more needs no page argument: pageCode already points at the next page after each
        // success.
        dealAdapter.setOnLoadMoreListener(() -> GameDealFragment.this.getDealList(), recyclerView);
        dealAdapter.setEmptyView(R.layout.layout_empty);

    }

    private void getDealList() {
        NetWork.getInstance().requestDealList(GameName, MyApplication.id, ReverseOrder, status, "" + pageCode, new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onResponse(DealBean response) {
                // A missing body counts as a failed load and leaves pageCode unchanged.
                if (response == null || response.getC() == null) {
                    dealAdapter.loadMoreFail();
                    return;
                }
                // A is parsed as an integer and a value above zero counts as success; a
                // non-numeric A makes parseInt throw.
                if (Integer.parseInt(response.getA()) > 0) {
                    // Page 1 replaces the list contents; later pages are appended only when they
                    // hold items.
                    if (pageCode == 1) {
                        dealAdapter.setNewData(response.getC().getLists());
                    } else {
                        if (response.getC().getLists() != null && response.getC().getLists().size() > 0) {
                            dealAdapter.addData(response.getC().getLists());
                        }
                    }
                    // Example: after page 1 of 3 loads, pageCode becomes 2, now_page 1 is below
                    // total_page 3, and loadMoreComplete lets the next scroll ask for page 2. On
                    // page 3 of 3, loadMoreEnd stops paging.
                    pageCode = pageCode + 1;
                    // stop loading once the last page has been reached
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        dealAdapter.loadMoreEnd();
                    } else {
                        dealAdapter.loadMoreComplete();
                    }
                } else {
                    dealAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Network errors leave pageCode as it was, so the retry asks for the same page.
                dealAdapter.loadMoreFail();
            }
        });
    }
}
