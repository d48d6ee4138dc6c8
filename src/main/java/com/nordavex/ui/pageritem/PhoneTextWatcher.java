/*
 * Watches the phone field of HuaFeiFragment and, after each edit, calls loadRechargeOptions with
 * the full text whenever it is a valid phone number.
 */
package com.nordavex.ui.pageritem;

import android.text.Editable;
import android.text.TextWatcher;

import com.base.util.Validator;

/**
 * Loads the recharge options once the field holds a valid number.
 */
class PhoneTextWatcher implements TextWatcher {
    final HuaFeiFragment fragment;

    PhoneTextWatcher(HuaFeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so each edit that leaves a valid number starts another load,
        // for example retyping the last digit.
        if (Validator.isValidPhone(s.toString())) {
            fragment.loadRechargeOptions(s.toString());
        }
    }
}
