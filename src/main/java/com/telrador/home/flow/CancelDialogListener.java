/*
 * Dismisses the package detail dialog when its cancel button is pressed; because that dialog is
 * built non-cancelable, its buttons are the way to close it.
 */
package com.telrador.home.flow;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FlowChildHolder holder;

    CancelDialogListener(FlowChildHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
