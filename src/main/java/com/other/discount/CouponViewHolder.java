/*
 * Holds the views of one coupon row and fills them from a coupon: title, relative time, original
 * and discounted price, and amount saved.
 */
package com.other.discount;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.core.HistoryDiscount;
import com.base.util.AppUtils;
import com.bellalix.flow.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView timeText;
    private TextView originPriceText;
    private TextView actualPriceText;
    private TextView savedText;

    public CouponViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.txt_name);
        timeText = (TextView) itemView.findViewById(R.id.txt_time);
        originPriceText = (TextView) itemView.findViewById(R.id.txt_price);
        actualPriceText = (TextView) itemView.findViewById(R.id.txt_youhui_price);
        savedText = (TextView) itemView.findViewById(R.id.txt_discount);
        // ORs the strike-through flag into the existing paint flags, so other flags stay set and
        // the original price is drawn crossed out.
        originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void bind(HistoryDiscount.Coupon coupon) {
        nameText.setText(coupon.title);
        // The coupon timestamp is shown as a relative time, formatted by AppUtils.
        timeText.setText(AppUtils.formatRelativeTime(coupon.dateTime));
        // The original and discounted prices are each placed after a fixed Chinese label.
        originPriceText.setText(String.format("原价：%s", coupon.originPrice));
        actualPriceText.setText(String.format("优惠价：%s", coupon.actualPrice));
        // String concatenation turns savedPrice into text before it is shown.
        savedText.setText(coupon.savedPrice + "");
    }
}
