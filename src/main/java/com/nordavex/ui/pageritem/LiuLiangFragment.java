/*
 * Data tab. It mirrors HuaFeiFragment's phone field, contact picking and clear button, but its
 * option button opens a fixed list, and a chosen option is only echoed in a toast. No text watcher
 * is attached and onPhoneLoaded does nothing, so loaded recharge data never changes this page.
 */
package com.nordavex.ui.pageritem;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.core.RechargePhone;
import com.base.core.User;
import com.bellalix.flow.R;

public class LiuLiangFragment extends BasePagerItemFragment {

    private ImageView contactButton;
    private ImageView deleteButton;
    /**
     * Package-private so LiuLiangClearListener can clear it.
     */
    EditText phoneEdit;
    private TextView carrierText;
    private TextView selectButton;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liuliang, container, false);
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findView(R.id.edt_phone);
        contactButton = (ImageView) findView(R.id.img_contact);
        deleteButton = (ImageView) findView(R.id.img_delete);
        carrierText = (TextView) findView(R.id.tv_num_add);
        selectButton = (TextView) findView(R.id.txt_select_recharge);
    }

    @Override
    protected void initListeners() {
        contactButton.setOnClickListener(new LiuLiangContactListener(this));
        deleteButton.setOnClickListener(new LiuLiangClearListener(this));
        selectButton.setOnClickListener(new LiuLiangRechargeListener(this));
    }

    @Override
    protected void initData() {
        user = User.getUser(getActivity());
        // The stored user's phone and carrier prefill the page before any contact is picked.
        phoneEdit.setText("" + user.getPhone());
        carrierText.setText(user.getCarrier());
    }

    @Override
    protected String getPageName() {
        return "充值流量";
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only request code 0, the contact-pick result, is handled, and only when the pick
        // returned RESULT_OK; a cancelled pick leaves the field unchanged.
        switch (reqCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation") Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    // readPhoneNumbers reads from the current row, so the cursor is moved to the
                    // first row before the call.
                    cursor.moveToFirst();
                    String numbers = readPhoneNumbers(cursor);
                    if (!TextUtils.isEmpty(numbers)) {
                        // Trailing separators produce no empty element: "A;" fills the field at
                        // once, while "A;B;" lets the user choose in showItemDialog.
                        String[] numArr = numbers.split(";");
                        if (numArr.length != 0) {
                            if (numArr.length > 1) {
                                showItemDialog(numArr);
                            } else {
                                phoneEdit.setText(numArr[0]);
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected void onOptionSelected(String item, int which) {
        // The chosen row text is only shown in a short toast; which is not used here.
        Toast.makeText(getActivity(), item, Toast.LENGTH_SHORT).show();
    }

    @Override protected void onNumberSelected(String item) {
        phoneEdit.setText(item);
    }

    @Override
    protected void onPhoneLoaded(RechargePhone phone) {

    }
}
