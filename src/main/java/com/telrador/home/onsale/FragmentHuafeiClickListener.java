/*
 * Starts ValueActivity from the fragment when the fragment's own huafei section is tapped; the
 * list header's section uses HeaderHuafeiClickListener instead.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.nordavex.ui.ValueActivity;

class FragmentHuafeiClickListener implements View.OnClickListener {
    final OnSaleFragment fragment;

    FragmentHuafeiClickListener(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ValueActivity.class);
        fragment.startActivity(intent);
    }
}
