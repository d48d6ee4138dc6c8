/*
 * Shows the app name and its version under a toolbar titled 关于我们 with an up button; the screen has
 * no interaction of its own.
 */
package com.other.web;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.base.ui.BaseActivity;
import com.bellalix.flow.BuildConfig;
import com.bellalix.flow.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("关于我们");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Nothing on this screen takes input, so no listeners are set.
     */
    @Override
    protected void initListeners() {
    }

    /**
     * The version is read from BuildConfig, so it follows the build's version name, shown after
     * 版本.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txt_version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void releaseResources() {
    }
}
