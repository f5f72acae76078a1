package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.fragment.WishesServerFragment;

/**
 * 开服表
 */
public class ServerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, "开服表");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.host_content, WishesServerFragment.getInstance("0")).commit();
    }
}
