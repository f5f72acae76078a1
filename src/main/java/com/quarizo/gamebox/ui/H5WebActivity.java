package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Plays an H5 game: its web page, titled with the game's name.
 */
public class H5WebActivity extends UserH5Activity {

    public static void startself(Context context, String name, String weburl, String openurl) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("url", weburl);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }
}
