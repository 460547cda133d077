/*
 * Loads the "url" extra into a WebView. A plain WebViewClient is set, so links that are followed
 * load inside the view rather than in an outside browser. Only the title's back icon is bound, and
 * it closes the screen.
 */
package com.gallebex.xz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallebex.xz.R;
import com.gallebex.xz.base.activity.BaseActivity2;
import com.gallebex.xz.ui.widget.PublicTitle;
import com.gallebex.xz.util.ClickUtils;

/**
 * Shows the web page at "url".
 */
public class WebViewActivity extends BaseActivity2 {

    PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onViewClick(View view, Object data) {
        // Any click closes the screen; page history inside the WebView is not walked back first.
        finish();
    }
}
