/*
 * Posted from createHeaderViewHolder so it runs after layout. It copies the heights of the
 * header's two sections into the adapter for the fragment's pinned-header check.
 */
package com.telrador.home.onsale;

import android.view.View;

import com.bellalix.flow.R;

class HeaderHeightTask implements Runnable {
    final CouponAdapter adapter;
    final View itemView;

    HeaderHeightTask(CouponAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        View view = itemView.findViewById(R.id.layout_1);
        adapter.firstHeaderHeight = view.getHeight();
        View view2 = itemView.findViewById(R.id.layout_2);
        adapter.secondHeaderHeight = view2.getHeight();
    }
}
