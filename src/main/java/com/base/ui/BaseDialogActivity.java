/*
 * Activity base that keeps at most one progress dialog in the dialog field. Each show call
 * dismisses the current dialog first, builds a new one through ProgressDialogHelper and shows it.
 */
package com.base.ui;

import android.app.Dialog;

public abstract class BaseDialogActivity extends BaseActivity {
    protected Dialog dialog;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void showLoading(String msg) {
        // Dismissing first keeps a single dialog on screen and avoids losing the reference to an
        // older dialog that is still showing.
        dismissDialog();
        dialog = ProgressDialogHelper.createProgressDialog(this, msg);
        dialog.show();
    }

    protected void showLoadingRes(int msgRes) {
        dismissDialog();
        dialog = ProgressDialogHelper.createProgressDialog(this, msgRes);
        dialog.show();
    }

    /**
     * Only changes the dialog that exists now. The next showLoading builds a new dialog, which
     * starts out non-cancelable again.
     */
    protected void setDialogCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }
}
