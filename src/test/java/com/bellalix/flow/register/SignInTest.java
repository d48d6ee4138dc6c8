/*
 * Tests the login screen reached from the launcher intent: requesting an auth code, logging in
 * with it, and opening the agreement and help screens. openLogin turns off the first-launch flag
 * before launching, so AccessActivity goes on to LoginActivity. sendCode enters the phone, taps
 * the code button and checks that a progress dialog shows, then hides once the success toast
 * appears. Login reads the code the test server recorded for that phone, so sendCode must run
 * first.
 */
package com.bellalix.flow.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.ui.access.AccessActivity;
import com.base.util.PrefsStore;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.telrador.home.MainActivity;
import com.user.ui.other.ServiceAgreementActivity;
import com.user.ui.other.UseActivity;
import com.user.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Auth code, login, agreement and help, from the login screen the launcher opens.
 */
public class SignInTest extends AppTest {
    private static final String PHONE = "13800138000";

    private LoginActivity openLogin() {
        // With first launch off, the launcher activity goes to login, which follow expects.
        PrefsStore.setFirstLaunch(app(), false);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return follow(Robolectric.buildActivity(AccessActivity.class, launcher).setup().get(), LoginActivity.class);
    }

    private TextView sendCode(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.edt_num)).setText(PHONE);
        TextView button = login.findViewById(R.id.btn_code);
        button.performClick();
        // A progress dialog shows while the code request is under way.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return button;
    }

    @Test
    public void codeButtonSendsCodeAndCountsDown() throws Exception {
        TextView button = sendCode(openLogin());
        assertNotNull(server.lastCode(PHONE));
        // After sending, the button stays disabled while its countdown runs.
        assertFalse(button.isEnabled());
        // Waits for the countdown text to read "89 s", so counting has begun.
        idleUntil(() -> "89 s".contentEquals(button.getText()));
    }

    @Test
    public void loginWithSentCodeSavesUserAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        sendCode(login);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.lastCode(PHONE));
        login.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        idleUntil(login::isFinishing);
        assertEquals(PHONE, app().user.getPhone());
        assertEquals("中国移动", app().user.getCarrier());
        // The stored user record must contain the phone, so the sign-in is saved as well as held
        // in memory.
        assertTrue(PrefsStore.getUserMsg(app()).contains(PHONE));
        follow(login, MainActivity.class);
    }

    /** The toolbar's back arrow navigates up to the login screen. */
    private static void assertBackArrow(AppCompatActivity screen) {
        // The home item must be handled, and the parent intent must name LoginActivity.
        assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertEquals(LoginActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void agreementLinkAndHelpMenuOpenTheirScreens() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.read_service_agree).performClick();
        ServiceAgreementActivity agreement = follow(login, ServiceAgreementActivity.class);
        WebView web = agreement.findViewById(R.id.webview);
        // The agreement is loaded from a bundled asset file, not from the server.
        assertEquals("file:///android_asset/service_agree.html", shadowOf(web).getLastLoadedUrl());
        assertBackArrow(agreement);

        login.onOptionsItemSelected(new RoboMenuItem(R.id.action_question));
        assertBackArrow(follow(login, UseActivity.class));
    }
}
