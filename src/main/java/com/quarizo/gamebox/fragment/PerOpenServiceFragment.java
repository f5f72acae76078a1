/*
 * Lists the servers of one type with a single, unpaged request. getInstance stores the type.
 * WishesBaseFragment then inflates fragment_list and calls dealView. dealView binds an adapter
 * holding an empty list and the empty view, then replaces that data with the response.
 */
package com.quarizo.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.NewServerResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 开服列表: the servers of one WishesServerFragment type (TODAY, YESTERDAY, HISTORY).
 */
public class PerOpenServiceFragment extends WishesBaseFragment {

    /**
     * Sent as the type form field; set only by getInstance and held in a field, not in arguments.
     */
    private int type;

    public static PerOpenServiceFragment getInstance(int type) {
        PerOpenServiceFragment fragment = new PerOpenServiceFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void dealView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final ServerAdapter adapter = new ServerAdapter(new ArrayList<NewServerResult>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty);
        // The int type goes to the server as text, e.g. 1 becomes "1".
        NetWork.getInstance().requestServerUrl(type, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<NewServerResult> response) {
                // A null list is ignored. A non-null one replaces the data, even when it is empty.
                if (response != null) {
                    adapter.setNewData(response);
                }
            }
        });
    }

    class ServerAdapter extends BaseQuickAdapter<NewServerResult, BaseViewHolder> {

        public ServerAdapter(List<NewServerResult> data) {
            super(R.layout.item_gamedetail_server, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewServerResult item) {
            // The status text also labels the button. Its background is kf_iskf only when that
            // text equals "已开服"; any other text, or null, gets kf_unkf.
            helper.setText(R.id.kf_date, item.getStart_time())
                    .setText(R.id.kf_name, item.getServername())
                    .setText(R.id.kf_hint_btn, item.getServestop())
                    .setBackgroundRes(R.id.kf_hint_btn, "已开服".equals(item.getServestop()) ? R.mipmap.kf_iskf : R.mipmap.kf_unkf);
        }
    }
}
