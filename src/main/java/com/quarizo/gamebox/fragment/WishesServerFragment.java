/*
 * Builds a three-page screen where a ViewPager of PerOpenServiceFragment pages stays in step with
 * three selectors: a RadioGroup, a TabLayout and three clickable TextViews. dealView sets up the
 * radio group and the pager first, then calls initTab, which needs the pager's adapter to be in
 * place already. Radio checks and TextView clicks move the pager. Selecting a page checks the
 * matching radio button, and scrolling recolours the TextViews through scroller. The page index 0
 * to 2 is the shared key: position i matches radioButtonList entry i, fragment i, tab i and
 * TextView i.
 */
package com.quarizo.gamebox.fragment;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 开服
 */
public class WishesServerFragment extends WishesBaseFragment implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup radioGroup;
    private ViewPager viewPagerService;

    private String edition;
    public static final int TODAY = 3;
    public static final int YESTERDAY =2;
    public static final int HISTORY = 4;

    /**
     * Radio button ids in page order, so radioButtonList.get(position) gives the button for a
     * page. It must hold one entry per pager page, or onPageSelected would go out of range.
     */
    private List<Integer> radioButtonList;
    private RadioButton serviceHistory;
    private RadioButton serviceImmediate;
    private RadioButton serviceToday;
    private TabLayout tabServer;
    private TextView tab;
    private TextView distab;
    private TextView h5tab;

    /**
     * Stores edition directly in the new instance's field rather than in an arguments Bundle, so
     * the value lives only in this object.
     */
    public static WishesServerFragment getInstance(String edition) {
        WishesServerFragment wishesServerFragment = new WishesServerFragment();
        wishesServerFragment.setEdition(edition);
        return wishesServerFragment;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_server;
    }

    @Override
    protected void dealView(View v) {
        radioButtonList = new ArrayList<>();
        radioGroup = (RadioGroup) findViewById(R.id.radio_group_service);
        radioButtonList.add(R.id.radio_button_today);
        radioButtonList.add(R.id.radio_button_immediate);
        radioButtonList.add(R.id.radio_button_history);
        // The default check is made before the listener is attached. onCheckedChanged calls
        // setCurrentItem on viewPagerService, which is only assigned further down and would still
        // be null here.
        radioGroup.check(R.id.radio_button_today);
        radioGroup.setOnCheckedChangeListener(this);

        viewPagerService = (ViewPager) findViewById(R.id.view_pager_open_service);
        // Page order fixes what each index means: position 0 gets TODAY (3), position 1 gets
        // YESTERDAY (2) and position 2 gets HISTORY (4). The radio list, tabs and text tabs follow
        // the same indices.
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(PerOpenServiceFragment.getInstance(WishesServerFragment.TODAY));
        mFragments.add(PerOpenServiceFragment.getInstance(WishesServerFragment.YESTERDAY));
        mFragments.add(PerOpenServiceFragment.getInstance(WishesServerFragment.HISTORY));
        viewPagerService.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // With three pages, a limit of two neighbours on each side keeps every page within range
        // from any position. For example, on page 0 both page 1 and page 2 stay created, so
        // switching does not tear down their fragments' views.
        viewPagerService.setOffscreenPageLimit(2);
        viewPagerService.addOnPageChangeListener(new OnPagerChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio button fires onCheckedChanged, which sets this same page
                // again. The pager is already on it, so the round trip ends there.
                radioGroup.check(radioButtonList.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge while dragging. Dragging from page 1 back
                // toward page 0 reports 0 at once, so the highlight moves immediately. Dragging
                // toward page 2 keeps reporting 1 until page 2 settles.
                scroller(position);
            }
        });

        initTab();

    }

    private void initTab() {
        tabServer = (TabLayout) findViewById(R.id.server_tab);
        // setupWithViewPager creates one tab per adapter page, so it must come after setAdapter.
        // The adapter defines no page titles, so labels are set by index afterwards, and
        // getTabAt(2) relies on exactly three pages existing.
        tabServer.setupWithViewPager(viewPagerService);
        tabServer.getTabAt(0).setText("今日开服");
        tabServer.getTabAt(1).setText("昨日开服");
        tabServer.getTabAt(2).setText("即将开服");

        tab = (TextView) findViewById(R.id.bt_tab);
        distab = (TextView) findViewById(R.id.dis_tab);
        h5tab = (TextView) findViewById(R.id.h5_tab);

        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {//radioGroup点击监听，点击切换ViewPager的page
        // Maps each radio id to its page index, matching radioButtonList order. Ids not listed are
        // ignored.
        switch (checkedId) {
            case R.id.radio_button_today:
                viewPagerService.setCurrentItem(0);
                break;
            case R.id.radio_button_immediate:
                viewPagerService.setCurrentItem(1);
                break;
            case R.id.radio_button_history:
                viewPagerService.setCurrentItem(2);

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The three text tabs select pages 0, 1 and 2. Clicks from any other view fall through
        // with no action.
        switch (v.getId()) {
            case R.id.bt_tab:
                viewPagerService.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                viewPagerService.setCurrentItem(1);
                break;
            case R.id.h5_tab:
                viewPagerService.setCurrentItem(2);
                break;

        }

    }

    /**
     * Gives one TextView the pressed background and the first colour, and resets the other two to
     * the normal background and the second colour. Positions outside 0 to 2 leave all three
     * unchanged. It calls getResources, so it works only while the fragment is attached.
     */
    public void scroller(int position) {
        switch (position) {
            case 0:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 1:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 2:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));
                break;
        }
    }
}
