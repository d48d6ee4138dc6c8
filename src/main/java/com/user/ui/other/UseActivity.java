/*
 * Shows a help screen whose content comes entirely from the activity_use layout; the code only
 * installs the toolbar as action bar with an up arrow, and the other lifecycle hooks are empty.
 * LoginActivity opens it from its question menu item.
 */
package com.user.ui.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.base.ui.BaseDialogActivity;
import com.bellalix.flow.R;

public class UseActivity extends BaseDialogActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use);
    }

    @Override
    protected void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void releaseResources() {
    }
}
