package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.fragment.GameClass;

/**
 * 游戏排行: hosts GameClass.getInstance(pktype).
 */
public class RankActivity extends BaseActivity {

    // type is not read by the rank screen; pktype filters the list.
    public static void startSelf(Context context, int type, String pktype) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("pktype", pktype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, "游戏排行");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.host_content, GameClass.getInstance(getIntent().getStringExtra("pktype"))).commit();
    }
}
