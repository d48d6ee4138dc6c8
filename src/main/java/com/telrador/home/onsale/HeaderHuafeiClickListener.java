/*
 * Starts ValueActivity when the huafei section of the list header is tapped, taking the context
 * from that section's view.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.nordavex.ui.ValueActivity;

class HeaderHuafeiClickListener implements View.OnClickListener {
    final HeaderViewHolder holder;

    HeaderHuafeiClickListener(HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.huafeiLayout.getContext(), ValueActivity.class);
        holder.huafeiLayout.getContext().startActivity(intent);
    }
}
