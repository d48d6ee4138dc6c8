/*
 * Phone-number login screen: the user requests a verification code, waits out a resend countdown,
 * then submits phone and code from the menu. Both requests run through Bolts Task.callInBackground
 * with a Callable that reads the edit fields, then continue on the UI thread with a handler that
 * closes the loading dialog opened here. The package-private fields are shared with those helpers
 * and with the countdown timer classes. startCountdown and resetSendButton bracket the countdown:
 * one disables the button and starts a timer, the other re-enables it and cancels the timer.
 */
package com.user.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import com.base.ui.BaseDialogActivity;
import com.base.util.Validator;
import com.bellalix.flow.R;
import com.user.ui.other.UseActivity;

import java.util.Timer;

public class LoginActivity extends BaseDialogActivity {

    /**
     * Package-private so the callables, result handlers and countdown classes in this package can
     * read and update them.
     */
    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeButton;
    /**
     * Seconds left before another code may be requested: set to 90, decremented on the timer
     * thread, read on the UI thread and zeroed on reset.
     */
    int countdown;

    private Toolbar toolbar;
    private CheckBox agreeCheck;
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("欢迎使用");
        phoneEdit = (EditText) findViewById(R.id.edt_num);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_code);
        agreeCheck = (CheckBox) findViewById(R.id.cb_read_service_agree);
        // The box starts checked, so submit passes the agreement check unless the user unticks it.
        agreeCheck.setChecked(true);
    }

    @Override
    protected void initListeners() {
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.read_service_agree).setOnClickListener(
                new ServiceAgreementClickListener(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void releaseResources() {
        // Cancels any running countdown timer when resources are released, so the timer task stops
        // posting updates.
        resetSendButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here count as consumed; any other item falls through to the superclass and
        // uses its answer.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.action_commit) {
            submit();
        } else if (id == R.id.action_question) {
            Intent intent = new Intent(this, UseActivity.class);
            startActivity(intent);
        } else {
            result =  super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Checks phone, then code, then agreement, stopping at the first failure with a field error or
     * toast; e.g. an empty phone with an empty code marks only the phone field.
     */
    private void submit() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError("号码不为空");
            return;
        } else if (!Validator.isValidPhone(phone)) {
            phoneEdit.setError("不是正确手机号码");
            return;
        }

        String authCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            codeEdit.setError("验证码不为空");
            return;
        } else if (!Validator.isValidCode(authCode)) {
            codeEdit.setError("不是有效的验证码");
            return;
        }

        if (!agreeCheck.isChecked()) {
            Toast.makeText(getApplicationContext(), "您还没有同意服务协议", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // LoginResultHandler closes this dialog on the UI thread.
        showLoading("登录中...");
        Task.callInBackground(new LoginCallable(this))
                .continueWith(new LoginResultHandler(this), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Unlike submit, only the phone is checked; the button stays enabled until a successful reply
     * starts the countdown.
     */
    final void sendAuthCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError("号码不为空");
            return;
        } else if (!Validator.isValidPhone(phone)) {
            phoneEdit.setError("不是正确手机号码");
            return;
        }

        showLoading("验证码发送中...");
        Task.callInBackground(new AuthCodeCallable(this))
                .continueWith(new AuthCodeResultHandler(this), Task.UI_THREAD_EXECUTOR);
    }

    final void resetSendButton() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("获取验证码");
        countdown = 0;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The first tick comes after one second and repeats every second, so from 90 the button first
     * shows "89 s", shows "1 s" on tick 89, and resets on tick 90 when the count hits 0.
     */
    final void startCountdown() {
        sendCodeButton.setEnabled(false);
        // A new Timer per countdown; resetSendButton cancels the latest one.
        countdownTimer = new Timer();
        countdown = 90;
        CountdownTask timerTask = new CountdownTask(this);
        countdownTimer.schedule(timerTask, 1000, 1000);
    }
}
