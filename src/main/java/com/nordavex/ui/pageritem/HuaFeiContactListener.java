package com.nordavex.ui.pageritem;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker; the pick comes back to onActivityResult with request code 0.
 */
class HuaFeiContactListener implements View.OnClickListener {
    final HuaFeiFragment fragment;

    HuaFeiContactListener(HuaFeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }
}
