/*
 * Empties the phone field of a LiuLiangFragment when its delete button is clicked.
 */
package com.nordavex.ui.pageritem;

import android.view.View;

class LiuLiangClearListener implements View.OnClickListener {
    final LiuLiangFragment fragment;
    LiuLiangClearListener(LiuLiangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneEdit.setText("");
    }
}
