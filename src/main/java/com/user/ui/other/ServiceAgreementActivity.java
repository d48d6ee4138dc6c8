/*
 * Shows the service agreement from a bundled HTML asset in a WebView under a toolbar with an up
 * arrow. initData reads the webView field set in initViews, so it needs initViews to have run
 * first.
 */
package com.user.ui.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.ui.BaseDialogActivity;
import com.bellalix.flow.R;

public class ServiceAgreementActivity extends BaseDialogActivity {

    private WebView webView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
    }

    @Override
    protected void initViews() {
        // The up arrow is only enabled when a support action bar exists after installing the
        // toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        // JavaScript, file access and DOM storage are turned on and network loads left unblocked,
        // so the page's scripts, local files and any remote images can load.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/service_agree.html");
    }

    @Override
    protected void releaseResources() {

    }
}
