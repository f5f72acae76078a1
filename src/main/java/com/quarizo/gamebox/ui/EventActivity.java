/*
 * Hosts the event fragment under the 活动中心 title through BaseActivity's single-fragment layout.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.fragment.EventFragment;

/**
 * 活动中心
 */
public class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment("活动中心", new EventFragment());
    }
}
