/*
 * Fragment version of the dialog-holding base. It keeps at most one progress dialog, replaces it
 * on each show call and builds it from the host activity.
 */
package com.base.ui;

import android.app.Dialog;

public abstract class BaseDialogFragment extends BaseFragment {
    protected Dialog dialog;

    /**
     * After this call dialog is null, so a repeat call or setDialogCancelable does nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void showLoading(String msg) {
        dismissDialog();
        // Builds the dialog from getActivity(), so the fragment must be attached when this is
        // called.
        dialog = ProgressDialogHelper.createProgressDialog(getActivity(), msg);
        dialog.show();
    }

    protected void showLoadingRes(int msgRes) {
        dismissDialog();
        dialog = ProgressDialogHelper.createProgressDialog(getActivity(), msgRes);
        dialog.show();
    }

    protected void setDialogCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }
}
