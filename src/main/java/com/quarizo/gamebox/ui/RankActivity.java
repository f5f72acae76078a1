package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        hostFragment("游戏排行", GameClass.getInstance(getIntent().getStringExtra("pktype")));
    }
}
