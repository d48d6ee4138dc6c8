/*
 * Builds a progress dialog from the progress_dialog layout. It sets the message text, tints the
 * spinner with the theme's accent colour and returns a non-cancelable dialog for the caller to
 * show and dismiss. The int overload resolves a string resource and then delegates to the
 * CharSequence overload.
 */
package com.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellalix.flow.R;

public class ProgressDialogHelper {
    public static Dialog createProgressDialog(Context context, int msgRes) {
        // Throws Resources.NotFoundException if msgRes is not a string resource.
        return createProgressDialog(context, context.getResources().getString(msgRes));
    }

    public static Dialog createProgressDialog(Context context, CharSequence msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.ProgressBar);
        ((TextView) view.findViewById(R.id.message)).setText(msg);

        TypedArray t = null;

        // On API 21 and later the platform accent attribute is read, and on earlier versions the
        // app's own colorAccent attribute is read instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            t = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});

        } else {
            t = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorAccent});
        }
        //set progress bar color
        pb.getIndeterminateDrawable().setColorFilter(t.getColor(0, 0), PorterDuff.Mode.SRC_IN);
        // The TypedArray is pooled, so it is recycled right after the colour is read. If the theme
        // lacks the attribute, getColor falls back to 0.
        t.recycle();
        // set the view into dialog
        Dialog dialog = new AlertDialog.Builder(context)
                .setView(view).setCancelable(false).create();

        // The dialog is returned without being shown. It cannot be cancelled until the caller
        // changes that, for example through setDialogCancelable.
        return dialog;
    }
}
