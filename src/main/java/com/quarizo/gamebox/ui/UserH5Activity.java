/*
 * Shows the "url" extra in a JavaScript-enabled WebView under the "title" extra. With no title
 * given, the bar starts blank and takes each page's own title as it loads.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarizo.gamebox.R;

/**
 * A titled WebView of the "url" extra; without a "title" extra the page's own title is shown.
 */
public class UserH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_h5);
        context = this;
        String title = getIntent().getStringExtra("title");
        initTitle(R.id.navigation_title, R.id.tv_back, title == null ? "" : title);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        if (title == null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    ((TextView) findViewById(R.id.navigation_title)).setText(pageTitle);
                }
            });
        }
        // Loading comes last so the clients above are in place for the first page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
