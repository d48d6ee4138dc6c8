/*
 * Shows a URL in a WebView under a given title, both passed as extras by createIntent along with
 * an optional Share. When a Share is present the menu gets a share action. That action starts
 * ShareActivity with the title as both title and text, plus the Share's link.
 */
package com.other.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.core.Share;
import com.base.ui.BaseActivity;
import com.bellalix.flow.R;
import com.other.share.ShareActivity;

/**
 * A web page under its title; with a Share, the share menu shares its link.
 */
public class WebSimpleActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHARE = "share";

    /**
     * Protected so subclasses can reach the WebView.
     */
    protected WebView webView;
    private String title;
    private Share share;

    public static Intent createIntent(Context context, String title, String url, Share share) {
        Intent intent = new Intent(context, WebSimpleActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHARE, share);
        // NEW_TASK allows starting it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // Without the extra, share is null, which keeps the share menu hidden.
        share = (Share) getIntent().getSerializableExtra(EXTRA_SHARE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating only with a Share means action_share can be picked only when share is set, so
        // the handler below can read it.
        if (share != null) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        // Returning true shows the menu, whether it is empty or not.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The title is passed as the text too, so ShareActivity shares the title, a space,
            // then the link.
            startActivity(ShareActivity.createIntent(this, title, title, share.getUrl()));
            return true;
        }
        // Other items go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void releaseResources() {
    }
}
