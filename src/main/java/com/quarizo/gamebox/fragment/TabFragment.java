/*
 * Hosts a MainFragment under a top bar and lets it recolour that bar. onCreateView creates the
 * MainFragment and gives it a TabToplister that applies a parsed colour string to the bar. It then
 * adds the MainFragment to tab_content through the child fragment manager.
 */
package com.quarizo.gamebox.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarizo.gamebox.R;

/**
 * 首页: a top bar over MainFragment; MainFragment colours the bar like its banner.
 */
public class TabFragment extends BaseFragment {

    public interface TabToplister {
        void chargeColor(String color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_tab, container, false);
        final View top = fragment_view.findViewById(R.id.tab_top);
        MainFragment mainFragment = MainFragment.getInstance("0");
        mainFragment.settabToplister(new TabToplister() {
            @Override
            public void chargeColor(String color) {
                // Color.parseColor accepts forms like "#FF8800" and throws
                // IllegalArgumentException for strings it cannot parse.
                top.setBackgroundColor(Color.parseColor(color));
            }
        });
        getChildFragmentManager().beginTransaction().add(R.id.tab_content, mainFragment).commit();
        return fragment_view;
    }
}
