/*
 * Tests the feedback and about screens, each started by a plain intent. Feedback rejects
 * whitespace-only text with an error on the field, starting nothing and staying open; with real
 * text it starts a chooser wrapping a SENDTO mail to the support address and then finishes. About
 * shows the app name and the build's version name.
 */
package com.bellalix.flow.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.base.core.HandleConfig;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.BuildConfig;
import com.bellalix.flow.R;
import com.other.feedback.FeedBackActivity;
import com.other.web.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Feedback and about, started as the home drawer starts them.
 */
public class ScreensTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackRefusesEmptyTextThenMailsSupport() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app(), FeedBackActivity.class)).setup().get();
        assertEquals("用户QQ群：" + HandleConfig.QQ_GROUP_NUMBER, text(feedback, R.id.txt_qq));
        EditText edit = feedback.findViewById(R.id.edt_feedback);
        // Two spaces must count as empty text, so the field gets an error and nothing is sent.
        edit.setText("  ");
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("反馈内容不为空", edit.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertFalse(feedback.isFinishing());
        edit.setText("流量包很划算");
        feedback.findViewById(R.id.btn_send).performClick();
        // The started intent is a chooser whose EXTRA_INTENT holds the mail intent.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + HandleConfig.SUPPORT_EMAIL, mail.getDataString());
        // The body is the feedback exactly as typed.
        assertEquals("流量包很划算", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The subject is the app name followed by a fixed suffix.
        assertEquals(app().getString(R.string.app_name) + " 意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app(), AboutActivity.class)).setup().get();
        assertEquals(app().getString(R.string.app_name), text(about, R.id.txt_name));
        // The version line is a prefix followed by BuildConfig.VERSION_NAME.
        assertEquals("版本 " + BuildConfig.VERSION_NAME, text(about, R.id.txt_version));
    }
}
