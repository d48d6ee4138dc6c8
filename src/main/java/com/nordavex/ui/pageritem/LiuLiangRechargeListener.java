/*
 * Opens the data option picker with a fixed three-entry list and preselects the first entry; the
 * choice reaches LiuLiangFragment.onOptionSelected.
 */
package com.nordavex.ui.pageritem;

import android.view.View;

class LiuLiangRechargeListener implements View.OnClickListener {
    final LiuLiangFragment fragment;

    LiuLiangRechargeListener(LiuLiangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSingleChoiceDialog("请选择流量面额", new String[] {"222", "1111111", "4444444444444444444"}, 0);
    }
}
