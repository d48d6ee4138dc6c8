/*
 * Handles the apply button of a package detail dialog. It starts the SMS request screen with the
 * package's name, comment and getHandleBiz value taken from the holder's current flow, a null
 * argument and the tag FlowFragment, then dismisses the dialog.
 */
package com.telrador.home.flow;

import android.content.DialogInterface;

import com.other.sms.IWantSmsActivity;

class ApplyDialogListener implements DialogInterface.OnClickListener {
    final FlowChildHolder holder;

    ApplyDialogListener(FlowChildHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.itemView.getContext().startActivity(
            IWantSmsActivity.createIntent(holder.itemView.getContext(),
                holder.flow.getName(),
                holder.flow.getComment(),
                holder.flow.getHandleBiz(),
                null,
                "FlowFragment"));
        dialog.dismiss();
    }
}
