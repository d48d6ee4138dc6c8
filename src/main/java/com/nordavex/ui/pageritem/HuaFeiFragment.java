/*
 * Phone-credit tab. The phone field starts with the stored user's phone and carrier, can be filled
 * from a picked contact, and shows the par value and price of the current recharge option. After a
 * load, onPhoneLoaded stores the RechargePhone and shows its default option.
 * HuaFeiRechargeListener lists the phone's other options, and onOptionSelected applies the chosen
 * one by index.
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

import com.base.core.RechargeItem;
import com.base.core.RechargePhone;
import com.base.core.User;
import com.bellalix.flow.R;

public class HuaFeiFragment extends BasePagerItemFragment {

    private ImageView contactButton;
    private ImageView deleteButton;
    /**
     * These views and phone are package-private so the listener classes in this package can read
     * them directly.
     */
    EditText phoneEdit;
    TextView carrierText;
    TextView valueText;
    TextView rechargeButton;

    private User user;
    /**
     * Latest loaded phone; it stays null until a load succeeds, and while it is null the option
     * picker and onOptionSelected do nothing.
     */
    RechargePhone phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huafei, container, false);
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findView(R.id.edt_phone);
        contactButton = (ImageView) findView(R.id.img_contact);
        deleteButton = (ImageView) findView(R.id.img_delete);
        carrierText = (TextView) findView(R.id.tv_num_add);
        valueText = (TextView) findView(R.id.txt_biaojiao);
        rechargeButton = (TextView) findView(R.id.txt_select_recharge);
    }

    @Override
    protected void initListeners() {
        contactButton.setOnClickListener(new HuaFeiContactListener(this));
        deleteButton.setOnClickListener(new HuaFeiClearListener(this));
        rechargeButton.setOnClickListener(new HuaFeiRechargeListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected void initData() {
        user = User.getUser(getActivity());
        // Concatenating with an empty string turns the stored phone value into text, whatever its
        // type.
        phoneEdit.setText("" + user.getPhone());
        carrierText.setText(user.getCarrier());
    }

    @Override
    protected String getPageName() {
        return "充值话费";
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 0 is the contact-pick result; other codes are ignored.
        switch (reqCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation") Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    // Positions the contact cursor on its first row, which readPhoneNumbers
                    // requires before it reads columns.
                    cursor.moveToFirst();
                    String numbers = readPhoneNumbers(cursor);
                    if (!TextUtils.isEmpty(numbers)) {
                        // split drops the trailing empty piece, so "A;B;" yields two numbers and
                        // opens the chooser, while "A;" yields one and fills the field directly.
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
        if (phone != null) {
            // which indexes getOthers() directly. This relies on the dialog rows having been built
            // from that same list in the same order.
            RechargeItem rechargeItem = phone.getOptions().getOthers().get(which);
            valueText.setText("" + rechargeItem.getParValue());
            rechargeButton.setText(String.format("优惠价: %s ", rechargeItem.getPrice()));
        }
    }

    @Override
    protected void onNumberSelected(String item) {
        phoneEdit.setText(item);
    }


    @Override
    protected void onPhoneLoaded(RechargePhone phone) {
        this.phone = phone;
        if (phone != null) {
            carrierText.setText(phone.getCarrierDesc());
            valueText.setText("" + phone.getOptions().getDefaultValue().getParValue());
            rechargeButton.setText(String.format("优惠价: %s ", phone.getOptions().getDefaultValue().getPrice()));
        }
    }


}
