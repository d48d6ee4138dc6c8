/*
 * Builds the option picker for a HuaFeiFragment from its loaded phone's other options. It
 * preselects the option whose par value matches the amount currently shown.
 */
package com.nordavex.ui.pageritem;

import android.text.TextUtils;
import android.view.View;

import com.base.core.RechargeItem;

import java.util.List;

class HuaFeiRechargeListener implements View.OnClickListener {
    final HuaFeiFragment fragment;

    HuaFeiRechargeListener(HuaFeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.phone != null) {
            List<RechargeItem> optionList = fragment.phone.getOptions().getOthers();
            String[] itemArr = new String[optionList.size()];
            String currentValue = fragment.valueText.getText().toString(); //当前选中的面额
            int currentOption = 0;
            for (int i = 0; i < optionList.size(); i++) {
                RechargeItem item = optionList.get(i);
                // The shown amount is compared with the par value's string form. With no match,
                // index 0 stays selected; if several match, the last one wins.
                if (!TextUtils.isEmpty(currentValue) && currentValue.equals(String.valueOf(item.getParValue()))) {
                    currentOption = i;
                }

                StringBuilder builder = new StringBuilder();
                builder.append(item.getParValue()).append("元").append(" ( ");
                // Rows read "par元 ( 售价 : price元 )" when the par value equals the price, and use
                // the label 优惠价 instead otherwise.
                if (item.getParValue() == item.getPrice()) {
                    builder.append("售价").append(" : ");
                } else {
                    builder.append("优惠价").append(" : ");
                }
                builder.append(item.getPrice()).append("元").append(" )");
                itemArr[i] = builder.toString();
            }
            fragment.showSingleChoiceDialog("请选择充值面额", itemArr, currentOption);
        }
    }
}
