/*
 * Opens the invite web page by writing url and title into its own intent before
 * UserH5Activity.onCreate reads them.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.network.HttpUrl;

/**
 * The invite page (邀请拉新).
 */
public class InvateActivity extends UserH5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", HttpUrl.getInvateMessage);
        getIntent().putExtra("title", "邀请拉新");
        super.onCreate(savedInstanceState);
    }
}
