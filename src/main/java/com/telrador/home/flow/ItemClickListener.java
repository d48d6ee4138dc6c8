/*
 * Opens the package detail dialog for its holder on each tap, building the dialog with the item
 * view's context.
 */
package com.telrador.home.flow;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FlowChildHolder holder;
    final View itemView;

    ItemClickListener(FlowChildHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        holder.showDetailDialog(itemView.getContext());
    }
}
