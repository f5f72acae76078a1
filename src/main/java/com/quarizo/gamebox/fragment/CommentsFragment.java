/*
 * Shows one game's comments in a paged list and forwards the ask button to the CommentAnswer the
 * activity supplies. getInstance puts the game id, name and callback into fields. onCreateView
 * builds the list and requests the first page. Each later load-more request calls getComments
 * again, with the page counter already moved on by the previous usable response. Network failures
 * and malformed answers both end in loadMoreFail and leave the counter alone, so the same page is
 * asked for on the next try.
 */
package com.quarizo.gamebox.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.CommentResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.util.Util;

import okhttp3.Request;

/**
 * 评论: the game's comments, paged; 提问 hands over to the activity's CommentAnswer.
 */
public class CommentsFragment extends BaseFragment {

    private String gid;
    private String gamename;
    private GameDetailsLIActivity.CommentAnswer answer;
    private CommentAdapter adapter;
    /**
     * Next page to request; starts at 1 and moves on only after a usable response.
     */
    private int page = 1;

    /**
     * Values go straight into fields rather than a Bundle, so they live only on this instance.
     */
    public static CommentsFragment getInstance(String gid, boolean isH5, GameDetailsLIActivity.CommentAnswer answer, String gamename) {
        CommentsFragment fragment = new CommentsFragment();
        fragment.gid = gid;
        fragment.answer = answer;
        fragment.gamename = gamename;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_comments, container, false);
        ((TextView) fragment_view.findViewById(R.id.tv_comment_title)).setText(gamename + " 的玩家评论");
        fragment_view.findViewById(R.id.btn_ask).setOnClickListener(v -> answer.jump());
        RecyclerView recyclerView = fragment_view.findViewById(R.id.rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Each scroll to the list end calls getComments, which sends whatever page currently
        // holds.
        adapter.setOnLoadMoreListener(this::getComments, recyclerView);
        adapter.setEmptyView(R.layout.layout_empty);
        getComments();
        return fragment_view;
    }

    private void getComments() {
        NetWork.getInstance().getGameComments(gid, page, new OkHttpClientManager.ResultCallback<CommentResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(CommentResult response) {
                // A null result, data block or list is handled like a network error.
                if (response == null || response.getC() == null || response.getC().getLists() == null) {
                    adapter.loadMoreFail();
                    return;
                }
                // page++ hands the current number to showPage and then advances it. The last-page
                // flag turns true once now_page reaches total_page, e.g. now_page 3 with
                // total_page 3.
                Util.showPage(adapter, page++, response.getC().getLists(),
                        response.getC().getNow_page() >= response.getC().getTotal_page());
            }
        });
    }

    class CommentAdapter extends BaseQuickAdapter<CommentResult.CBean.ListsBean, BaseViewHolder> {

        CommentAdapter() {
            super(R.layout.item_game_comment, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentResult.CBean.ListsBean item) {
            helper.setText(R.id.comment_name, item.getFull_name())
                    .setText(R.id.comment_time, item.getCreatetime())
                    .setText(R.id.comment_content, item.getContent());
        }
    }
}
