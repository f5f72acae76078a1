/*
 * Shows ranked games for one pktype in a paged list and opens GameDetailsLIActivity for a tapped
 * game. dealView builds the adapter and requests page 1. The load-more listener asks for page + 1,
 * and page is raised to that number only when the response carries games. An empty page ends
 * paging; a failed one allows a retry of the same number. Each row shows the name, a
 * comment-count-and-type line, the icon, a discount and up to three fuli labels.
 */
package com.quarizo.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.AllGameResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏排行
 */
public class RankFragment extends WishesBaseFragment {

    /**
     * Empty by default; setPktype must run before the view is created for the first request to use
     * it.
     */
    private String pktype = "";
    /**
     * Last page that delivered data; the next request asks for this plus one.
     */
    private int page = 1;
    private GameAdapter adapter;

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void dealView(View view) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameAdapter(new ArrayList<AllGameResult.ListsBean>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Reads the field adapter, which is the same adapter that arrives here as a.
                GameDetailsLIActivity.startSelf(mContext, adapter.getItem(position).getId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for one past the last loaded page, e.g. 3 after pages 1 and 2 succeeded.
                getData(page + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        getData(1);
    }

    /**
     * p is final so the callback can record it in page once data arrives.
     */
    private void getData(final int p) {
        NetWork.getInstance().requestRankUrl(pktype, p, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult response) {
                // An empty page ends the paging.
                if (response.getLists() == null || response.getLists().isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }
                // page is set only here, so an error or an empty page leaves it unchanged.
                page = p;
                adapter.addData(response.getLists());
                adapter.loadMoreComplete();
            }
        });
    }

    class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

        public GameAdapter(List<AllGameResult.ListsBean> data) {
            super(R.layout.game_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
            helper.setText(R.id.tv_game_name, item.getGamename());
            // Needs both opinion and gametype: 12 and RPG give "12条点评·RPG", and if either is null
            // the line is blank.
            helper.setText(R.id.game_intro, item.getOpinion() == null || item.getGametype() == null
                    ? "" : item.getOpinion() + "条点评·" + item.getGametype());
            // no_png is shown while the image loads and again if loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png);
            Glide.with(mContext).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.game_item_sdv));
            // A null or empty discount blanks the text and hides the view.
            boolean discount = item.getBox_discount() != null && !item.getBox_discount().isEmpty();
            helper.setText(R.id.game_item_discount, discount ? item.getBox_discount() : "");
            helper.getView(R.id.game_item_discount).setVisibility(discount ? View.VISIBLE : View.GONE);
            int[] labels = {R.id.game_item_label1, R.id.game_item_label2, R.id.game_item_label3};
            for (int i = 0; i < labels.length; i++) {
                // Label i shows fuli entry i. With two entries the third label is blanked and
                // hidden; entries past the third are not shown.
                boolean has = item.getFuli() != null && i < item.getFuli().size();
                helper.setText(labels[i], has ? item.getFuli().get(i) : "");
                helper.getView(labels[i]).setVisibility(has ? View.VISIBLE : View.GONE);
            }
        }
    }
}
