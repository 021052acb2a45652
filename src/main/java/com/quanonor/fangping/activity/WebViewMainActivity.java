/*
 * Shows one web page. newIntent packs the url and title extras. initView reads both extras back
 * under the same keys, sets the title and loads the page. The system back key first steps through
 * the page's own history and only then leaves the screen. The title bar's back button closes the
 * screen at once.
 */
package com.quanonor.fangping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanonor.fangping.R;

/**
 * A web page under the title bar: the extra "url" is loaded and the extra "title" is shown.
 */
public class WebViewMainActivity extends BaseActivity {

    private WebView webView;

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.activity_web_view_webView);
        // Links open in this screen rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is on for every page this view loads, including pages reached by links inside
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns through pages opened inside the view; only when no history is left
        // does the screen close as usual.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
