/*
 * Shows the user agreement page in a WebView under a toolbar titled 用户协议, and the back icon closes
 * the screen. onCreate applies the toolbar styling, wires the back button, then loads
 * HttpUrl.agreement_url.
 */
package com.quarizo.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarizo.gamebox.R;
import com.quarizo.gamebox.network.HttpUrl;
import com.quarizo.gamebox.util.APPUtil;

public class UerAgreementActivity extends BaseActivity {
    private TextView navigation_title;
    private ImageView imageView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uer_agreement);
        APPUtil.settoolbar(getWindow(), this);
        navigation_title = findViewById(R.id.agree_navigation_title);
        navigation_title.setText("用户协议");
        imageView = findViewById(R.id.tv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.wv_useragreement_navigation);
        webView.loadUrl(HttpUrl.agreement_url);

    }

}
