/*
 * Activity-centre page with two tabs over a ViewPager, each showing an EventRebateFragment. The
 * fragment's flag decides which list it loads. dealView styles the TabLayout, builds titles and
 * fragments in matching order, sets the adapter and then links the tabs. Titles and pages pair by
 * index, so both lists must keep the same order and length.
 */
package com.quarizo.gamebox.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心*/
public class EventFragment extends WishesBaseFragment {

    private TabLayout tabLayout;
    public ViewPager viewpagerEvent;

    /**
     * Tab titles, index-aligned with the fragment list built in dealView.
     */
    private List<String> mStrings = new ArrayList<>();

    /**
     * Values passed to EventRebateFragment.getInstance for the first and second page.
     */
    public static final int REBATE_EVENT = 1;
    public static final int NEW_SERVICE = 2;


    @Override
    protected void dealView(View view) {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_event);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Indicator height is in pixels: 10.
        tabLayout.setSelectedTabIndicatorHeight(10);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        ViewCompat.setElevation(tabLayout, 10);

        mStrings.add("游戏新闻");
        mStrings.add("游戏活动");

        List<EventRebateFragment> fragments = new ArrayList<>();
        fragments.add(EventRebateFragment.getInstance(REBATE_EVENT));
        fragments.add(EventRebateFragment.getInstance(NEW_SERVICE));

        viewpagerEvent = (ViewPager) findViewById(R.id.view_pager_event);

        // Uses the child fragment manager because the pages live inside this fragment.
        CommonFragmentAdapter<EventRebateFragment> adapter = new CommonFragmentAdapter<>(getChildFragmentManager(), fragments, mStrings);

        viewpagerEvent.setAdapter(adapter);
        // Called after setAdapter, since the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewpagerEvent);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_event;
    }
}
