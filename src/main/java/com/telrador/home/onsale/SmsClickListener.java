/*
 * Opens the SMS screen for one coupon, passing its title, content, biz handle and share data, plus
 * "OnSaleFragment" as the caller name.
 */
package com.telrador.home.onsale;

import android.view.View;

import com.base.core.Coupon;
import com.other.sms.IWantSmsActivity;

class SmsClickListener implements View.OnClickListener {
    final CouponViewHolder holder;
    final Coupon coupon;

    SmsClickListener(CouponViewHolder holder, Coupon coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        holder.context.startActivity(IWantSmsActivity.createIntent(holder.context, coupon.getTitle(), coupon.getContent(), coupon.getBizHandle(), coupon.getShare(), "OnSaleFragment"));
    }
}
