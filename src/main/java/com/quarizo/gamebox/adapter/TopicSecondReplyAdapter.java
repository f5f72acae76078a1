/*
 * Binds each second-level reply of a topic comment to a row: the author's name, the content and
 * the creation time.
 */
package com.quarizo.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.TopicCommentDetail;

import java.util.List;

public class TopicSecondReplyAdapter extends BaseQuickAdapter<TopicCommentDetail.CBean.ListsBean, BaseViewHolder> {

    public TopicSecondReplyAdapter(int layoutResId, List<TopicCommentDetail.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    /**
     * When content is null the row shows 暂无回复 in its place; name and time are set as they come.
     */
    @Override
    protected void convert(BaseViewHolder helper, TopicCommentDetail.CBean.ListsBean item) {
        // The blank bean added when there are no replies has every field null.
        helper.setText(R.id.tv_reply_name, item.getFull_name())
                .setText(R.id.tv_reply_content, item.getContent() == null ? "暂无回复" : item.getContent())
                .setText(R.id.tv_reply_time, item.getCreatetime());
    }
}
