/*
 * Shows one game topic's title and text above a paged list of its comments. getData fetches the
 * current page. The first page also fills the header and records topicId, and every usable reply
 * passes its comments to Util.showPage and then advances page. The adapter's load-more listener
 * calls getData again. Tapping a comment opens its replies, with the comment id as "pid" and the
 * stored topicId.
 */
package com.quarizo.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.TopicResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.Util;

import okhttp3.Request;

/**
 * The game topic with its comments, paged; a comment opens its replies.
 */
public class TopicActivity extends BaseActivity {

    private TextView topicTitle;
    private TextView topicContent;
    private BaseQuickAdapter<TopicResult.CBean.ListsBean, BaseViewHolder> adapter;
    /**
     * Empty until the first page arrives, so a tap before then passes "" as topicId.
     */
    private String topicId = "";
    /**
     * The next page to fetch. It only advances on a usable reply, so a failed load retries the
     * same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        context = this;
        initTitle(R.id.navigation_title, R.id.tv_back, "游戏专题");
        topicTitle = findViewById(R.id.tv_topic_title);
        topicContent = findViewById(R.id.tv_topic_content);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<TopicResult.CBean.ListsBean, BaseViewHolder>(R.layout.item_topic_reply, null) {
            @Override
            protected void convert(BaseViewHolder helper, TopicResult.CBean.ListsBean item) {
                helper.setText(R.id.tv_reply_name, item.getFull_name())
                        .setText(R.id.tv_reply_content, item.getContent())
                        .setText(R.id.tv_reply_time, item.getCreatetime() + "  回复 " + item.getReply_count());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(context, TopicCommentDetailActivity.class);
            intent.putExtra("pid", adapter.getItem(position).getId());
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        });
        adapter.setOnLoadMoreListener(this::getData, recyclerView);
        getData();
    }

    private void getData() {
        NetWork.getInstance().getTopicDetail(page, new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onResponse(TopicResult response) {
                // An empty reply marks the load as failed rather than ending the list.
                if (response == null || response.getC() == null) {
                    adapter.loadMoreFail();
                    return;
                }
                TopicResult.CBean topic = response.getC();
                // Only page 1 sets the header, so later pages don't rewrite it.
                if (page == 1) {
                    topicId = topic.getId();
                    topicTitle.setText(topic.getTitle());
                    topicContent.setText(topic.getContent());
                }
                // page++ hands showPage the page just fetched and then advances, e.g. 1 then 2.
                // The last flag is true once now_page reaches total_page, as with 3 of 3.
                Util.showPage(adapter, page++, topic.getLists(), topic.getNow_page() >= topic.getTotal_page());
            }

            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreFail();
            }
        });
    }
}
