/*
 * Reads the typed feedback and refuses it when blank. Otherwise it hands the feedback to a mail
 * app addressed to the support address, with the app name in the subject. The QQ group number is
 * shown only as text.
 */
package com.other.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.HandleConfig;
import com.base.ui.BaseActivity;
import com.bellalix.flow.R;

/**
 * Sends the user's feedback by mail to the support address and shows the QQ group.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("意见反馈");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        feedbackEdit = (EditText) findViewById(R.id.edt_feedback);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_qq)).setText("用户QQ群：" + HandleConfig.QQ_GROUP_NUMBER);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so input made only of spaces counts as empty.
        String feedback = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            // The field is marked with an error and nothing is sent.
            feedbackEdit.setError("反馈内容不为空");
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + HandleConfig.SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈");
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        // A chooser lets the user pick the mail app each time.
        startActivity(Intent.createChooser(intent, "发送反馈"));
        // Closes right after handing off, whether or not the mail is actually sent.
        finish();
    }

    @Override
    protected void releaseResources() {
    }
}
