package com.bellalix.flow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;
import com.base.util.PrefsStore;
import com.bellalix.flow.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the API stand-in for each test and points the app at it.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        ApiUrlBuilder.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected GllllApplication app() {
        return (GllllApplication) RuntimeEnvironment.getApplication();
    }

    /** Saves a login record as LoginResultHandler does, and reloads the user as the app does at start. */
    protected void signIn(String phone) {
        PrefsStore.saveUserMsg(app(), "{\"uid\":\"10001\",\"phone\":\"" + phone + "\",\"carrier\":\"中国移动\"}");
        PrefsStore.setFirstLaunch(app(), false);
        app().onCreate();
    }

    /** Runs the main looper until the condition holds (background work answers on it). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached");
    }

    /** Starts the activity that the given activity started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
