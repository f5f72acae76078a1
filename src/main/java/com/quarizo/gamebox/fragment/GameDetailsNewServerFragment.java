/*
 * Shows the server-opening list of one game; each row has a start time, a server name and a status
 * text that also picks the row's button image. onCreate copies the game id from the arguments,
 * then onCreateView builds the list and requests the servers once, and the rows of an answer are
 * appended to the adapter. With an empty id no request is made, and an empty or failed answer
 * leaves the empty-state layout in place.
 */
package com.quarizo.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.NewServerResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDetailsNewServerFragment extends BaseFragment {

    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private ListAdapter listAdapter;
    private List<NewServerResult> mNewServerDatas = new ArrayList<>();
    /**
     * This instance's game, set from the arguments in onCreate.
     */
    private String gid = "";
    private boolean ish5;
    public static Fragment getInstance(String gid, boolean ish5) {
        GameDetailsNewServerFragment fragment = new GameDetailsNewServerFragment();
        fragment.ish5 =ish5;

        Bundle bundle = new Bundle();
        // The passed gid is the one stored in the Bundle.
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments gid stays "" and getData sends no request.
        if (bundle != null) {
            // The value is copied into the field before onCreateView issues the request.
            gid = bundle.getString("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_gamedetail_newserver, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.rv_newserver);

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty list that replies are added to.
        listAdapter = new ListAdapter(new ArrayList<>());
        recyclerView.setAdapter(listAdapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // comes first.
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setEmptyView(R.layout.layout_empty);
        getData();
    }

    private void getData() {
        mNewServerDatas.clear();
        // An empty gid skips the request, leaving the empty view shown.
        if (!gid.equals("")) {
            NetWork.getInstance().requestGameDetailServerUrl(gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
                @Override
                public void onResponse(List<NewServerResult> response) {
                    // A null or empty answer adds nothing, so the empty view stays.
                    if (response == null || response.size() == 0) return;
                    listAdapter.addData(response);
                }

                // Errors change nothing on screen.
                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
    }

    class ListAdapter extends BaseQuickAdapter<NewServerResult, BaseViewHolder> {

        public ListAdapter(List<NewServerResult> list) {
            super(R.layout.item_gamedetail_server, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewServerResult item) {
            // The status text is shown as is and also picks the button background: exactly "已开服"
            // gives kf_iskf, and any other text gives kf_unkf. Status must be non-null, since
            // equals is called on it.
            helper.setText(R.id.kf_date, item.getStart_time())
                    .setText(R.id.kf_name, item.getServername())
                    .setText(R.id.kf_hint_btn, item.getServestop())
                    .setBackgroundRes(R.id.kf_hint_btn, item.getServestop().equals("已开服") ? R.mipmap.kf_iskf : R.mipmap.kf_unkf);
        }
    }
}
