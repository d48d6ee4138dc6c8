/*
 * Robolectric tests for the login screen's rules: the phone and code validators, the order of the
 * field checks, how the auth-code and login result handlers react to server answers, and the
 * send-code countdown. Each test gets its activity from `controller`, runs it through setup, and
 * then drives it by clicking, committing or feeding a handler a finished Task. For the
 * network-failure cases, `ApiUrlBuilder.BASE_URL` is pointed under "gone/" on the test server.
 * `idleUntil` then waits for the toast or button state that shows the request has ended. Results
 * are read from field errors, the latest toast and dialog, and the `countdown` field.
 */
package com.user.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import bolts.Task;

import com.base.core.HttpResult;
import com.base.util.ApiUrlBuilder;
import com.base.util.Validator;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules that sending the auth code and login rest on: checks, countdown and the server's answers.
 */
public class LoginRulesTest extends AppTest {
    /**
     * Eleven digits starting with 1, so it passes `Validator.isValidPhone`.
     */
    private static final String PHONE = "13800138000";
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh controller
     * and activity.
     */
    private final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);

    /**
     * Gives null when no error is set, so `assertNull` can show that a check never reached the
     * field.
     */
    private static String error(TextView field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /**
     * Wraps the parsed JSON in an already finished Task, so a handler's `then` can be called
     * directly without any request.
     */
    private static Task<HttpResult> answer(String json) {
        return Task.forResult(HttpResult.jsonToHttpResult(json));
    }

    /**
     * Clears both errors after setting text, so the assertions see only what this commit sets. It
     * then fires the commit menu item as the toolbar would.
     */
    private static void commit(LoginActivity login, String phone, String code, boolean agree) {
        login.phoneEdit.setText(phone);
        login.phoneEdit.setError(null);
        login.codeEdit.setText(code);
        login.codeEdit.setError(null);
        ((CheckBox) login.findViewById(R.id.cb_read_service_agree)).setChecked(agree);
        login.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
    }

    @Test
    public void phoneIsElevenDigitsFromOneAndCodeFourDigits() {
        assertTrue(Validator.isValidPhone(PHONE));
        // A 0 as the second digit is accepted.
        assertTrue(Validator.isValidPhone("10000000000"));
        // The bad values are: wrong first digit, ten digits, twelve digits and a letter. Each
        // value is the assertion message, so a failure names it.
        for (String bad : new String[] {"23800138000", "1380013800", "138001380001", "1380013800a"}) {
            assertFalse(bad, Validator.isValidPhone(bad));
        }
        // A leading zero is accepted.
        assertTrue(Validator.isValidCode("0123"));
        for (String bad : new String[] {"123", "12345", "12a4"}) {
            assertFalse(bad, Validator.isValidCode(bad));
        }
    }

    @Test
    public void checksRunPhoneThenCodeThenAgreementAndStopAtTheFirst() {
        LoginActivity login = controller.setup().get();
        // The agreement box starts checked, so only the `agree` argument of `commit` unchecks it.
        assertTrue(((CheckBox) login.findViewById(R.id.cb_read_service_agree)).isChecked());
        login.sendCodeButton.performClick();
        assertEquals("号码不为空", error(login.phoneEdit));
        login.phoneEdit.setText("2380013800");
        login.sendCodeButton.performClick();
        assertEquals("不是正确手机号码", error(login.phoneEdit));

        commit(login, "", "12", false);
        assertEquals("号码不为空", error(login.phoneEdit));
        commit(login, "2380013800", "12", false);
        assertEquals("不是正确手机号码", error(login.phoneEdit));
        assertNull(error(login.codeEdit));
        commit(login, PHONE, "", false);
        assertEquals("验证码不为空", error(login.codeEdit));
        commit(login, PHONE, "12", false);
        assertEquals("不是有效的验证码", error(login.codeEdit));
        // No toast yet, since the agreement check is not reached while the code fails.
        assertNull(ShadowToast.getTextOfLatestToast());
        commit(login, PHONE, "1234", false);
        assertNull(error(login.phoneEdit));
        assertNull(error(login.codeEdit));
        assertEquals("您还没有同意服务协议", ShadowToast.getTextOfLatestToast());
        // No dialog, so nothing was sent while the agreement is unchecked.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notLegalOrFailedLoginToastsAndStays() throws Exception {
        LoginActivity login = controller.setup().get();
        commit(login, PHONE, "1234", true);
        // All checks pass, so a progress dialog shows while the login request runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No code was fetched for this phone, so the login is refused and a toast appears.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The answer has `legal` false and no message, and the expected toast equals its
        // `statusDesc`.
        new LoginResultHandler(login).then(answer("{\"status\":200,\"statusDesc\":\"OK\",\"data\":{\"legal\":false}}"));
        assertEquals("OK", ShadowToast.getTextOfLatestToast());

        ApiUrlBuilder.BASE_URL = server.url() + "gone/";
        commit(login, PHONE, "1234", true);
        idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After a failed login the activity stays open and no user is stored.
        assertNull(app().user);
    }

    @Test
    public void notSentCodeShowsServerMsgAndFailedAnswerResetsButton() throws Exception {
        LoginActivity login = controller.setup().get();
        // `sended` false toasts the server's `msg` and leaves the button enabled with no
        // countdown.
        new AuthCodeResultHandler(login).then(answer("{\"status\":200,\"data\":{\"sended\":false,\"msg\":\"稍后再试\"}}"));
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(login.sendCodeButton.isEnabled());
        assertEquals(0, login.countdown);

        // The countdown is started first, so the failed send shows it being reset.
        login.startCountdown();
        ApiUrlBuilder.BASE_URL = server.url() + "gone/";
        login.phoneEdit.setText(PHONE);
        login.sendAuthCode();
        idleUntil(login.sendCodeButton::isEnabled);
        assertEquals("获取验证码", login.sendCodeButton.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownEndsInResetThatStopsTheTimerAsDoesLeaving() throws Exception {
        LoginActivity login = controller.setup().get();
        login.startCountdown();
        assertFalse(login.sendCodeButton.isEnabled());
        assertEquals(90, login.countdown);
        // Setting 1 lets the timer end on its next tick instead of after 90.
        login.countdown = 1;
        idleUntil(login.sendCodeButton::isEnabled);
        assertEquals("获取验证码", login.sendCodeButton.getText().toString());
        // Waiting past another tick and still finding 0 shows the timer stopped at the reset.
        Thread.sleep(1500);
        assertEquals(0, login.countdown);

        login.startCountdown();
        // Leaving mid-countdown resets the button and the counter, as the end of a countdown does.
        controller.pause().stop().destroy();
        assertTrue(login.sendCodeButton.isEnabled());
        assertEquals(0, login.countdown);
    }
}
