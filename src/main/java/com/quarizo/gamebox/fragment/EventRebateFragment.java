package com.quarizo.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.EventAdapter;
import com.quarizo.gamebox.domain.EventBean;
import com.quarizo.gamebox.ui.MessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏活动*/
public class EventRebateFragment extends WishesBaseFragment implements EventAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private int page;
    private List<EventBean.ListsBean> mBeans = new ArrayList<>();
    private EventAdapter adapter;
    private int flag;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public EventRebateFragment() {

    }

    /**
     * flag is stored only through setFlag, not in the arguments bundle.
     */
    public static EventRebateFragment getInstance(int flag){
        EventRebateFragment fragment = new EventRebateFragment();
        fragment.setFlag(flag);
        return fragment;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_event_rebate;
    }

    @Override
    protected void dealView(View view) {
    }

    /**
     * Opens the detail screen with contentid alone; title is not used.
     */
    @Override
    public void onClick(String contentid, String title) {
        MessageDetailsActivity.startSelf(mContext, contentid);
    }

}
