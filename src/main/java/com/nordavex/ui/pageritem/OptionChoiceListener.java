/*
 * Forwards a single-choice pick to onOptionSelected with both the row text and its index, then
 * dismisses the dialog, so one tap both selects and closes.
 */
package com.nordavex.ui.pageritem;

import android.content.DialogInterface;

class OptionChoiceListener implements DialogInterface.OnClickListener {
    final BasePagerItemFragment fragment;
    final String[] items;

    OptionChoiceListener(BasePagerItemFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onOptionSelected(items[which], which);
        dialog.dismiss();
    }
}
