/*
 * Opens a banner's URL in a WebView under the banner's title. A button starts IWantSmsActivity
 * with the banner's title, text, business handling and share data. The banner arrives as a
 * Serializable extra from createIntent, and initViews reads it before the other steps use it.
 */
package com.other.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.core.Banner;
import com.base.ui.BaseActivity;
import com.bellalix.flow.R;
import com.other.sms.IWantSmsActivity;

/**
 * A banner's page, with a button that handles the banner's business.
 */
public class WebHandlerActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_BANNER = "banner";

    private Banner banner;
    private WebView webView;

    public static Intent createIntent(Context context, Banner banner) {
        Intent intent = new Intent(context, WebHandlerActivity.class);
        intent.putExtra(EXTRA_BANNER, banner);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        // The intent must come from createIntent; without the extra, banner is null and the next
        // line throws.
        banner = (Banner) getIntent().getSerializableExtra(EXTRA_BANNER);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(banner.getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {
        View handleButton = findViewById(R.id.btn_handle);
        handleButton.setOnClickListener(this);
        // The button is hidden when the banner carries no business handling, so onClick only runs
        // when there is one.
        handleButton.setVisibility(banner.getHandleBiz() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The page loads only after initViews has read the banner.
        webView.loadUrl(banner.getUrl());
    }

    @Override
    public void onClick(View v) {
        startActivity(IWantSmsActivity.createIntent(this, banner.getTitle(), banner.getContent(),
                banner.getHandleBiz(), banner.getShare(), "WebHandlerActivity"));
    }

    @Override
    protected void releaseResources() {
    }
}
