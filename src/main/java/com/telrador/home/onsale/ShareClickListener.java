/*
 * Opens the share screen for one coupon with its title, content and share URL, started from the
 * row holder's context. The coupon must have share data.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.base.core.Coupon;
import com.other.share.ShareActivity;

class ShareClickListener implements View.OnClickListener {
    final CouponViewHolder holder;
    final Coupon coupon;

    ShareClickListener(CouponViewHolder holder, Coupon coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ShareActivity.createIntent(holder.context, coupon.getTitle(), coupon.getContent(), coupon.getShare().getUrl());
        holder.context.startActivity(intent);
    }
}
