/*
 * Handles a tap in the multi-number dialog: the tapped row's number goes to the fragment's
 * onNumberSelected, and the dialog is closed.
 */
package com.nordavex.ui.pageritem;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class NumberChoiceListener implements AdapterView.OnItemClickListener {
    final BasePagerItemFragment fragment;
    final String[] items;
    final Dialog dialog;

    NumberChoiceListener(BasePagerItemFragment fragment, String[] numArr, Dialog mydialog) {
        this.fragment = fragment;
        this.items = numArr;
        this.dialog = mydialog;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the same array the list adapter was built from, so rows and numbers
        // line up.
        fragment.onNumberSelected(items[position]);
        dialog.dismiss();
    }

}
