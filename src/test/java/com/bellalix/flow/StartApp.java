package com.bellalix.flow;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.base.ui.access.AccessActivity;
import com.user.ui.register.LoginActivity;
import com.valvatec.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not part of the suite: starts the app from its launcher against the API at -Dapi.url, walks the
 * guide to the login screen, asks for a code for -Dphone and prints what each screen shows.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity access = Robolectric.buildActivity(AccessActivity.class, launcher).setup().get();
        System.out.println("screen: AccessActivity");
        GuideActivity guide = AppTest.follow(access, GuideActivity.class);
        System.out.println("screen: GuideActivity");
        guide.findViewById(R.id.btn_use).performClick();
        LoginActivity login = AppTest.follow(AppTest.follow(guide, AccessActivity.class), LoginActivity.class);
        System.out.println("screen: LoginActivity \"" + login.getSupportActionBar().getTitle() + "\"");
        ((EditText) login.findViewById(R.id.edt_num)).setText(System.getProperty("phone", "13800138000"));
        login.findViewById(R.id.btn_code).performClick();
        AppTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        System.out.println("auth code request: \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }
}
