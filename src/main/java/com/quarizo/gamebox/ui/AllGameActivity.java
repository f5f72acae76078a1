package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.fragment.GameClassTypeFragment;

/**
 * 全部游戏 of one edition, by type.
 */
public class AllGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, "全部游戏");
        int edition = getIntent().getIntExtra("edition", 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.host_content, GameClassTypeFragment.getIntance(String.valueOf(edition), "1")).commit();
    }
}
