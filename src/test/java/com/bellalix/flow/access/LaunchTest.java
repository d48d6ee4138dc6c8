/*
 * Checks where the manifest's launcher activity sends the user: a first launch goes to the guide
 * and then to login, and a signed-in user goes straight to home. Every test enters through
 * launch(), then uses follow() to reach each next screen.
 */
package com.bellalix.flow.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.base.ui.access.AccessActivity;
import com.base.util.PrefsStore;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.telrador.home.MainActivity;
import com.user.ui.register.LoginActivity;
import com.valvatec.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher that the manifest declares routes to guide, login or home.
 */
public class LaunchTest extends AppTest {

    /**
     * Checking that the launch intent names AccessActivity makes a manifest change fail here, not
     * in a later step.
     */
    private Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(AccessActivity.class.getName(), launcher.getComponent().getClassName());
        Activity access = Robolectric.buildActivity(AccessActivity.class, launcher).setup().get();
        // AccessActivity only routes to another screen, so once set up it must already be
        // finishing.
        assertTrue(access.isFinishing());
        return access;
    }

    @Test
    public void firstLaunchShowsGuideWhoseButtonLeadsToLogin() {
        GuideActivity guide = follow(launch(), GuideActivity.class);
        guide.findViewById(R.id.btn_use).performClick();
        // The guide button must clear the first-launch flag. Otherwise the second pass through
        // AccessActivity would show the guide again instead of login.
        assertFalse(PrefsStore.isFirstLaunch(app()));
        assertTrue(guide.isFinishing());
        AccessActivity again = follow(guide, AccessActivity.class);
        follow(again, LoginActivity.class);
    }

    @Test
    public void savedUserGoesHomeWithPhoneAndCarrierInDrawer() {
        // A saved user makes the launcher skip both the guide and login.
        signIn("13800138000");
        MainActivity main = follow(launch(), MainActivity.class);
        assertEquals("13800138000", ((TextView) main.findViewById(
                R.id.navigation_drawer_account_information_display_num)).getText().toString());
        assertEquals("中国移动", ((TextView) main.findViewById(
                R.id.navigation_drawer_account_information_name)).getText().toString());
    }
}
