/*
 * Shows title and time for each EventBean.ListsBean in item_event rows, and turns the library's
 * position-based item click into a callback that carries that row's contentid and title.
 */
package com.quarizo.gamebox.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.EventBean;

import java.util.List;

/**
 * Rows of events or news; a tap reports the row's contentid and title.
 */
public class EventAdapter extends BaseQuickAdapter<EventBean.ListsBean, BaseViewHolder> {

    public interface OnItemClickListener {
        void onClick(String contentid, String title);
    }

    /**
     * The listener is called on every tap without a null check, so callers must pass one.
     */
    public EventAdapter(List<EventBean.ListsBean> data, final OnItemClickListener listener) {
        super(R.layout.item_event, data);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position at tap time, so the callback gets the row's
                // current data.
                EventBean.ListsBean item = getItem(position);
                listener.onClick(item.getContentid(), item.getTitle());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, EventBean.ListsBean item) {
        helper.setText(R.id.event_title, item.getTitle())
                .setText(R.id.event_time, item.getTime());
    }
}
