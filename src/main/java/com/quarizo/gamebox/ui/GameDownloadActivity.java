package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.fragment.DownloadFragment;

/**
 * 下载管理
 */
public class GameDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, "下载管理");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.host_content, new DownloadFragment()).commit();
    }
}
