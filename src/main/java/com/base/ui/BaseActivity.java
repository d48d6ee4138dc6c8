/*
 * Abstract activity base that fixes the setup order and the analytics calls for subclasses. When
 * the content view is set, the three init hooks run in a fixed order, and releaseResources runs on
 * destroy. Resume and pause are reported to the analytics agent in pairs. It also offers helpers
 * to start activities, hide the keyboard and replace or pop fragments on the support back stack.
 */
package com.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.ui.access.GllllApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public GllllApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a GllllApplication, otherwise this cast throws
        // ClassCastException during onCreate.
        app = (GllllApplication) getApplication();
        // Runs on every onCreate, so the push agent is told of each activity start, not just the
        // first.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initViews();
        initListeners();
        initData();
    }

    protected void openActivity(Class clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    protected void openActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 在此进行所有view的获取。子controller内应着重覆盖此方法。
     */
    protected abstract void initViews();

    /**
     * 当page里的View放弃的时候，在此进行资源的释放。子controller内应着重覆盖此方法。
     */
    protected abstract void releaseResources();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so subclasses release their resources once the framework's
        // own teardown is done.
        releaseResources();
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(), 0);

        }
    }

    /**
     * 在此对view的内容进行初始化
     */
    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with onPause below so the analytics agent sees a matching pause for
        // each resume.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void replaceFragment(Fragment fragment, int layoutResId) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(layoutResId, fragment);
        // The null back-stack name means each replace adds one unnamed entry, which the pop
        // helpers below then remove.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            // Pops back to the first entry and includes it, so the whole back stack is cleared.
            // For example, with three entries all three are removed.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void clearFragments() {
        // Pops only the top entry, and only when the count is not exactly 1. For example, with
        // three entries two remain, and with one entry nothing happens.
        if (getSupportFragmentManager().getBackStackEntryCount() != 1) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
