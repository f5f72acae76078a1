/*
 * Opens one article in the web page screen, with its url built from HttpUrl.getMode(), the
 * Information/details path and the given id.
 */
package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;

import com.quarizo.gamebox.network.HttpUrl;

/**
 * One article of the box, by its id.
 */
public class MessageDetailsActivity extends UserH5Activity {

    public static void startSelf(Context context, String contentid) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("url", HttpUrl.getMode() + "Information/details?id=" + contentid);
        intent.putExtra("title", "资讯详情");
        context.startActivity(intent);
    }
}
