/*
 * Picks the first screen at launch and then closes itself, so going back never returns here.
 */
package com.base.ui.access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.util.PrefsStore;
import com.telrador.home.MainActivity;
import com.user.ui.register.LoginActivity;
import com.valvatec.ui.GuideActivity;

/**
 * The launcher: the guide on first launch, login with no saved user, else home.
 */
public class AccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        // The first-launch check comes first, so the guide wins even when a user is saved.
        if (PrefsStore.isFirstLaunch(this)) {
            next = GuideActivity.class;
        } else if (((GllllApplication) getApplication()).user == null) {
            next = LoginActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing removes this screen from the back stack.
        finish();
    }
}
