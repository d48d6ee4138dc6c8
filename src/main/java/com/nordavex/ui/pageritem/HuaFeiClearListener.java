/*
 * Clears the phone field of a HuaFeiFragment when its delete button is clicked.
 */
package com.nordavex.ui.pageritem;

import android.view.View;

class HuaFeiClearListener implements View.OnClickListener {
    final HuaFeiFragment fragment;
    HuaFeiClearListener(HuaFeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Also triggers the PhoneTextWatcher added in HuaFeiFragment.initListeners.
        fragment.phoneEdit.setText("");
    }
}
