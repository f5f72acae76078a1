/*
 * Starts the web page screen for the given url under the fixed title GM福利, using UserH5Activity's
 * url and title extras.
 */
package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;

/**
 * The game's GM 福利 page.
 */
public class Activity_flzy extends UserH5Activity {

    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, Activity_flzy.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "GM福利");
        context.startActivity(intent);
    }
}
