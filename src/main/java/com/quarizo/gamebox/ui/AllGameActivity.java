/*
 * Hosts the all-games fragment for the int "edition" extra, which defaults to 0 and is passed on
 * as a string with the fixed "1".
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.fragment.GameClassTypeFragment;

/**
 * 全部游戏 of one edition, by type.
 */
public class AllGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int edition = getIntent().getIntExtra("edition", 0);
        hostFragment("全部游戏", GameClassTypeFragment.getIntance(String.valueOf(edition), "1"));
    }
}
