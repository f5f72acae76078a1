package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.fragment.EventFragment;

/**
 * 活动中心
 */
public class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, "活动中心");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.host_content, new EventFragment()).commit();
    }
}
