/*
 * Opens BoutiqueActivity when the boutique section of the list header is tapped, using that
 * section view's own context because the holder keeps no activity.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.boutique.ui.BoutiqueActivity;

class HeaderBoutiqueClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;

    HeaderBoutiqueClickListener(HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.boutiqueLayout.getContext(), BoutiqueActivity.class);
        holder.boutiqueLayout.getContext().startActivity(intent);
    }
}
