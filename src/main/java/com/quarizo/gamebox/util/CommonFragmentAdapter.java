/*
 * Feeds a ViewPager from two parallel lists: the fragment at a position is that page, and the
 * string at the same position is its tab title.
 */
package com.quarizo.gamebox.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;
    private final List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list must hold at least
        // as many entries, or getPageTitle fails for the last pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title is looked up by the same index as its fragment.
        return titles.get(position);
    }
}
