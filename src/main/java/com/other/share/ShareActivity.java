/*
 * Takes a title, text and link as extras and passes them to AppUtils.shareContent, with the text
 * and link joined by a space. It then finishes at once, so it leaves no screen of its own behind.
 */
package com.other.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.util.AppUtils;

/**
 * Hands a title, text and link to the system's share chooser, then closes.
 */
public class ShareActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_URL = "url";

    public static Intent createIntent(Context context, String title, String content, String url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_URL, url);
        // NEW_TASK lets callers start it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra prints as null in the joined text, for example content Hi with no link
        // gives "Hi null".
        AppUtils.shareContent(this, "分享到", intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT) + " " + intent.getStringExtra(EXTRA_URL), null);
        finish();
    }
}
