/*
 * Game category screen with three pages of GameClassTypeFragment under a hand-made tab strip. The
 * strip has three TextViews and three indicator views above a ViewPager. Tapping a tab text moves
 * the pager. Page scrolling calls scoller, which shows the matching indicator and colours the
 * matching text. The search bar opens LookUpActivity. The static getInstance builds a
 * RankFragment, not a GameClass.
 */
package com.quarizo.gamebox.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.ui.LookUpActivity;

import java.util.ArrayList;
import java.util.List;

public class GameClass extends Fragment implements View.OnClickListener{
    private View fragment_view;
    private String pktype="";
    private View view1;
    private View view2;
    private View view3;
    private TextView tab;
    private TextView distab;
    private TextView h5tab;
    private ViewPager viewPager;
    private RelativeLayout home_search_edit;
    /**
     * Returns a new RankFragment configured through its own setPktype; it does not touch any
     * GameClass instance.
     */
    public static RankFragment getInstance(String pktype){
        RankFragment rankFragment = new RankFragment();
        rankFragment.setPktype(pktype);
        return rankFragment;
    }
    public  GameClass(){
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragment_view =  inflater.inflate(R.layout.fragment_game_class, container,false);
        initView();
        return fragment_view;

    }




    private void initView(){
        view1=fragment_view.findViewById(R.id.view1);
        view2=fragment_view.findViewById(R.id.view2);
        view3=fragment_view.findViewById(R.id.view3);
        tab=fragment_view.findViewById(R.id.bt_tab);
        distab=fragment_view.findViewById(R.id.dis_tab);
        h5tab=fragment_view.findViewById(R.id.h5_tab);
        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);
        viewPager=fragment_view.findViewById(R.id.rank_viewpager);
        List<Fragment> fragmentList=new ArrayList<>();
        // Page order: index 0 uses ("2","1"), 1 uses ("0","1"), 2 uses ("1","1"). It must line up
        // with bt_tab, dis_tab and h5_tab in onClick and scoller.
        fragmentList.add(GameClassTypeFragment.getIntance("2","1"));
        fragmentList.add(GameClassTypeFragment.getIntance("0","1"));
        fragmentList.add(GameClassTypeFragment.getIntance("1","1"));
        home_search_edit=fragment_view.findViewById(R.id.home_search_edit);
        home_search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),LookUpActivity.class);
                startActivity(intent);
            }
        });
        // The child fragment manager keeps the pages nested inside this fragment.
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(fragmentAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so dragging from page 1 toward 0
                // highlights tab 0 at once, while dragging toward 2 keeps tab 1 highlighted until
                // page 2 fully arrives.
                scoller(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected tab gets #ffd184 text and a visible indicator; the others get #333333 and GONE.
     * Any position outside 0–2 leaves the strip unchanged.
     */
    public  void scoller(int position){
        switch (position){
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                tab.setTextColor(Color.parseColor("#ffd184"));
                distab.setTextColor(Color.parseColor("#333333"));
                h5tab.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                tab.setTextColor(Color.parseColor("#333333"));
                distab.setTextColor(Color.parseColor("#ffd184"));
                h5tab.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                tab.setTextColor(Color.parseColor("#333333"));
                distab.setTextColor(Color.parseColor("#333333"));
                h5tab.setTextColor(Color.parseColor("#ffd184"));
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_tab:
                // Scrolling to the page fires onPageScrolled, which updates the highlight.
                viewPager.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                viewPager.setCurrentItem(1);
                break;
            case R.id.h5_tab:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Serves pages straight from the supplied list; with three entries, getCount is 3.
     */
    class FragmentAdapter extends FragmentPagerAdapter{
        private  List<Fragment> fragmentList;
        public FragmentAdapter(FragmentManager fm,List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList=fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
