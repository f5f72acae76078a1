/*
 * Hosts the download-management fragment as the screen's only content, titled 下载管理.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;

import com.quarizo.gamebox.fragment.DownloadFragment;

/**
 * 下载管理
 */
public class GameDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment("下载管理", new DownloadFragment());
    }
}
