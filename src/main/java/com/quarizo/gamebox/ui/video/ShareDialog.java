/*
 * Builds a plain-text share and sends it through the system chooser. The setters store the title,
 * describe and link, and each returns the same object so calls can chain; show() reads what they
 * stored. The image setter keeps nothing.
 */
package com.quarizo.gamebox.ui.video;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a game's title, describe and link through the system chooser.
 */
public class ShareDialog {

    private Activity activity;
    private String title;
    private String describe;
    private String url;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    // A text share carries no image.
    public ShareDialog setImgUrl(String imgUrl) {
        return this;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text puts the title, describe and link on three lines. A field that was never set
        // appears as the word "null", since Java string concatenation turns a null reference into
        // that text.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + describe + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
