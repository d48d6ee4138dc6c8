/*
 * Shared base for the tab pages: it reads phone numbers from a picked contact, shows a number
 * chooser or a single-choice option dialog, and loads recharge options in the background. Choices
 * and results come back through the three abstract callbacks. NumberChoiceListener calls
 * onNumberSelected, OptionChoiceListener calls onOptionSelected, and PhoneLoadContinuation calls
 * onPhoneLoaded on the UI thread.
 */
package com.nordavex.ui.pageritem;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bolts.Task;

import com.base.core.RechargePhone;
import com.base.ui.BaseDialogFragment;
import com.base.util.Validator;
import com.bellalix.flow.R;

public abstract class BasePagerItemFragment extends BaseDialogFragment {

    /**
     * 读取手机通讯录中的电话号码
     */
    protected String readPhoneNumbers(Cursor cursor) {
        // Get the ID and Has_Phone_Number value of the contact

        String contactId;
        int hasPhone;
        String phoneNumber;

        // The cursor must already sit on a contact row that exposes HAS_PHONE_NUMBER and _ID. The
        // value is read as an int, and any positive count triggers the phone query.
        hasPhone = cursor
                .getInt(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

        StringBuilder builder = new StringBuilder();

        // Query phone numbers of the contact
        if (hasPhone > 0) {
            contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Queries every phone row of this contact by ID. Each number that passes
            // Validator.isValidPhone gets a trailing ';', so two valid numbers A and B give
            // "A;B;", and a contact with none gives the empty string.
            Cursor phoneCursor = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, // The columns to return
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);

            // Collect the valid phone numbers, separated by ';'
            if (phoneCursor.moveToFirst()) {
                while (!phoneCursor.isAfterLast()) {
                    int phoneColumn = phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNumber = phoneCursor.getString(phoneColumn);

                    if (Validator.isValidPhone(phoneNumber)) {
                        builder.append(phoneNumber).append(";");
                    }

                    phoneCursor.moveToNext();
                }
            }

            // The phone cursor is opened and closed within this method; the contact cursor passed
            // in is left to the caller.
            if (!phoneCursor.isClosed()) {
                phoneCursor.close();
            }
        }
        return builder.toString();
    }

    protected void showItemDialog(String[] items) {
        final Dialog mydialog = new Dialog(getActivity(), R.style.dialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_list, null);
        mydialog.setContentView(contentView);
        Window window = mydialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Dialog width is 80% of the screen width, truncated to int: a 1080-pixel-wide display
        // gives 864.
        params.width = (int) (getActivity()
                .getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        ListView mListView = (ListView) contentView
                .findViewById(R.id.listview);
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.dialog_list_item, R.id.tv_num, items);
        mListView.setAdapter(mAdapter);
        // Tapping a row passes the number at that position to onNumberSelected and dismisses this
        // dialog.
        mListView.setOnItemClickListener(new NumberChoiceListener(this, items, mydialog));
        mydialog.show();
    }

    protected void showSingleChoiceDialog(String title, String[] items, int defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // defaultValue is the preselected index; picking a row calls onOptionSelected with that
        // row's text and index, then dismisses the dialog.
        builder.setSingleChoiceItems(items, defaultValue, new OptionChoiceListener(this, items));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    protected void loadRechargeOptions(String phoneNumber) {
        showLoading("数据加载中...");
        // PhoneLoadContinuation dismisses the loading indicator shown first. It runs on the UI
        // thread after the background PhoneLoadTask, so UI updates in onPhoneLoaded happen on the
        // main thread.
        Task.callInBackground(new PhoneLoadTask(this, phoneNumber)).continueWith(new PhoneLoadContinuation(this), Task.UI_THREAD_EXECUTOR);
    }


    protected abstract void onPhoneLoaded(RechargePhone phone);


    protected abstract void onOptionSelected(String item, int which);

    protected abstract void onNumberSelected(String item);
}
