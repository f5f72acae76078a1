package com.quarizo.gamebox.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quarizo.gamebox.R;

public class BaseActivity extends AppCompatActivity {

    protected Context context;

    /** Shows title in the title view; the back view finishes the screen. */
    protected void initTitle(int titleId, int backId, String title) {
        ((TextView) findViewById(titleId)).setText(title);
        findViewById(backId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows fragment under title, as the screen's only content. */
    protected void hostFragment(String title, Fragment fragment) {
        setContentView(R.layout.activity_fragment_host);
        context = this;
        initTitle(R.id.host_title, R.id.host_back, title);
        getSupportFragmentManager().beginTransaction().add(R.id.host_content, fragment).commit();
    }
}
