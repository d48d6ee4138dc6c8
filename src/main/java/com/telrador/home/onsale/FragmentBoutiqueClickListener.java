/*
 * Opens BoutiqueActivity from the fragment when the fragment's own boutique section is tapped; the
 * list header's section uses HeaderBoutiqueClickListener instead.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.boutique.ui.BoutiqueActivity;

class FragmentBoutiqueClickListener implements View.OnClickListener {
    final OnSaleFragment fragment;

    FragmentBoutiqueClickListener(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BoutiqueActivity.class);
        fragment.startActivity(intent);
    }
}
