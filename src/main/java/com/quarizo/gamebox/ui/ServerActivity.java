/*
 * Hosts the server-list fragment for type "0" under the 开服表 title.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.fragment.WishesServerFragment;

/**
 * 开服表
 */
public class ServerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment("开服表", WishesServerFragment.getInstance("0"));
    }
}
