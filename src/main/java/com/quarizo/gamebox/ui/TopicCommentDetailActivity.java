/*
 * Shows one topic comment with its second-level replies, and lets the user open a reply screen
 * from it. onCreate reads pid and topicId from the launching intent, binds the views and requests
 * page 1. The RecyclerView's load-more listener then requests each later page through the same
 * getData path. Each successful response rewrites the header views from the main comment and
 * appends its list to the comments list that backs the adapter, so replies pile up in the order
 * responses arrive. Fetching and the reply click both do nothing unless pid and topicId are
 * non-empty.
 */
package com.quarizo.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.TopicSecondReplyAdapter;
import com.quarizo.gamebox.domain.TopicCommentDetail;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TopicCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView userIcon;
    private TextView userName;
    private TextView commentContent;
    private ImageView userVip;
    private TextView replyNum;
    private ImageView ivLike;
    private TextView likeNum;
    private TextView replyTime;
    private RecyclerView rvReply;
    private ConstraintLayout cl_comment;
    /**
     * Empty when the intent lacks the extra, and an empty value disables both loading and the
     * reply button.
     */
    private String topicId ="";
    private String pid ="";
    private TopicSecondReplyAdapter adapter;
    /**
     * Next page to request. It starts at 1 and the callers post-increment it, so after the first
     * request it holds 2.
     */
    private int page=1;
    /**
     * Shared with the adapter as its data. Responses append to it and nothing clears it, so pages
     * accumulate.
     */
    private List<TopicCommentDetail.CBean.ListsBean> comments= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment_detail);
        context = this;
        // Null extras become empty strings, so the equals checks in getData and onClick never run
        // on null.
        pid=getIntent().getStringExtra("pid")==null?"":getIntent().getStringExtra("pid");
        topicId=getIntent().getStringExtra("topicId")==null?"":getIntent().getStringExtra("topicId");
        initTitle(R.id.navigation_title,R.id.tv_back,"评论详情");
        initView();
        // Post-increment passes 1 and leaves the field at 2 for the first load-more.
        getData(page++);
    }

    private void initView() {
        userIcon=findViewById(R.id.user_icon);
        userName = findViewById(R.id.user_name);
        commentContent=findViewById(R.id.comment_content);
        userVip=findViewById(R.id.user_vip);
        replyNum=findViewById(R.id.reply_num);
        ivLike = findViewById(R.id.iv_like);
        likeNum=findViewById(R.id.like_num);
        replyTime=findViewById(R.id.reply_time);
        rvReply=findViewById(R.id.rv_reply);
        cl_comment= findViewById(R.id.cl_comment);
        cl_comment.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TopicSecondReplyAdapter(R.layout.item_topic_reply,comments);
        rvReply.setLayoutManager(linearLayoutManager);
        rvReply.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With page at 3 this asks for page 3 and moves the field to 4.
                getData(page++);
            }
        }, rvReply);
    }
    /**
     * This parameter shadows the page field. The field is advanced by the callers, and set back
     * to a page whose request failed.
     */
    private void getData( int page) {

        // If either id is empty, no request is made and the adapter's load-more state is left as
        // it is.
        if (!pid.equals("")&&!topicId.equals("")){
            NetWork.getInstance().getTopicCommentDetail(page, topicId, pid, new OkHttpClientManager.ResultCallback<TopicCommentDetail>() {
                @Override
                public void onResponse(TopicCommentDetail response) {
                    // A response missing c or main is reported to the adapter as a failed load.
                    if (response!=null&&response.getC()!=null&&response.getC().getMain()!=null){
                        // Circle-cropped avatar, with the default logo shown while loading and
                        // when loading fails.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.user_logo)
                                .error(R.mipmap.user_logo)
                                .circleCrop();
                        Glide.with(context)
                                .load(response.getC().getMain().getAvatar())
                                .apply(options)
                                .into(userIcon);
                        // The header views are rewritten on every page, so each later page sets
                        // them again from its own main.
                        userName.setText(response.getC().getMain().getFull_name());
                        commentContent.setText(response.getC().getMain().getContent());
                        replyTime.setText(response.getC().getMain().getCreatetime());
                        replyNum.setText(response.getC().getMain().getInteraction_bar().getCount());
                        likeNum.setText(""+response.getC().getMain().getGood());
                        // An isgood of 1 shows the selected like icon, and any other value shows
                        // the plain one.
                        if (response.getC().getMain().getIsgood()==1){
                            ivLike.setImageResource(R.mipmap.ic_new_game_comment_like_select);
                        }else {
                            ivLike.setImageResource(R.mipmap.ic_new_game_comment_like);
                        }
                        //vip展示
                        int pic = 0;
                        // superX 0 through 5 maps to wan_vip_1 through wan_vip_6, so 2 gives
                        // wan_vip_3. Any other value leaves pic at 0.
                        switch (response.getC().getMain().getSuperX()){
                            case 0:
                                pic = R.mipmap.wan_vip_1;
                                break;
                            case 1:
                                pic = R.mipmap.wan_vip_2;
                                break;
                            case 2:
                                pic = R.mipmap.wan_vip_3;
                                break;
                            case 3:
                                pic = R.mipmap.wan_vip_4;
                                break;
                            case 4:
                                pic = R.mipmap.wan_vip_5;
                                break;
                            case 5:
                                pic = R.mipmap.wan_vip_6;
                                break;
                        }
                        userVip.setImageResource(pic);
                        //判断完最后一页
                        if (response.getC().getLists()==null || response.getC().getLists().size()==0){
                            // An empty or missing list ends loading and also appends one blank
                            // ListsBean to comments.
                            comments.add(new TopicCommentDetail.CBean.ListsBean());
                            adapter.loadMoreEnd();
                        }else {
                            comments.addAll(response.getC().getLists());
                            // For example, now_page 3 of total_page 3 ends loading, while now_page
                            // 2 of 3 lets the next scroll ask for more.
                            if (response.getC().getNow_page()>=response.getC().getTotal_page()){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // A full refresh is needed because items were added to comments directly,
                        // not through the adapter.
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.loadMoreFail();
                    }

                }

                // The failed page is asked for again by the next load-more.
                @Override
                public void onError(Request request, Exception e) {
                    // For example, if page 3 failed, the field, already at 4, goes back to 3.
                    TopicCommentDetailActivity.this.page = page;
                    adapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_comment:
                if (!pid.equals("")&&!topicId.equals("")){
                    // Logged-in users reach WriteCommentsActivity with the same pid and topicId,
                    // and others are sent to LoginActivity.
                    if (MyApplication.isLogined){
                        Intent intent = new Intent(this,WriteCommentsActivity.class);
                        intent.putExtra("pid",pid);
                        intent.putExtra("topicId",topicId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(this,LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
                default:
        }
    }
}
