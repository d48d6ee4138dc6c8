/*
 * Holds a coupon row holder; its click handler has an empty body, so a tap takes no action.
 */
package com.telrador.home.onsale;

import android.view.View;

class OnSaleItemClickListener implements View.OnClickListener {
    final CouponViewHolder item;

    OnSaleItemClickListener(CouponViewHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {

    }
}
