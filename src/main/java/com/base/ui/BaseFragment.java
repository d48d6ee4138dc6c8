/*
 * Abstract support fragment base. When the view is created, it runs view, listener and data setup
 * hooks in order and offers an optional clearViews hook when the view is destroyed. It reports
 * page start and end to the analytics agent using the subclass page name. It also provides small
 * helpers for finding views, popping the back stack, hiding the keyboard and showing or masking
 * password fields.
 */
package com.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    protected View findView(int id) {
        // getView() is only non-null between onCreateView and onDestroyView, so calling this
        // outside that span throws NullPointerException.
        return getView().findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Optional hook with an empty default. Subclasses override it to drop view references once
        // the view is gone.
        clearViews();
    }

    /**
     * 在此进行所有view的获取。子controller内应着重覆盖此方法。
     */
    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * 在此对view的内容进行初始化
     */
    protected abstract void initData();

    /**
     * 当page里的View放弃的时候，在此进行资源的释放。子controller内应着重覆盖此方法。
     */
    protected void clearViews() {
    }

    public void popFragment() {
        // Does nothing when the fragment is detached or when exactly one entry is left. Otherwise
        // it removes only the top entry.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() != 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void hideKeyboard() {
        // Needs an attached activity, because getActivity() is dereferenced without a null check.
        View view = getActivity().getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getApplicationWindowToken(), 0);

        }
    }

    public void showPlainText(EditText editText) {
        // A null transformation method shows the text exactly as typed.
        editText.setTransformationMethod(null);
    }

    public void maskPassword(EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * The returned name must be the same in onResume and onPause so the analytics page start and
     * page end match.
     */
    protected abstract String getPageName();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }
}
