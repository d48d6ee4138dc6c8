/*
 * Holds the views of one coupon row and fills them from a Coupon: a colored circle, the title and
 * the description. It also wires the share and get buttons to open the share and SMS screens for
 * that coupon.
 */
package com.telrador.home.onsale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.core.Coupon;
import com.base.core.HandleConfig;
import com.bellalix.flow.R;

/**
 * 卡券item ViewHolder
 *
 */
public class CouponViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView descView;
    private TextView getView;
    private TextView shareView;
    private ImageView circleImage;
    Context context;

    public CouponViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        getView = (TextView) itemView.findViewById(R.id.tv_get);
        shareView = (TextView) itemView.findViewById(R.id.tv_share);
        circleImage = (ImageView) itemView.findViewById(R.id.img_circle);
    }

    public void bind(Coupon coupon) {
        // getColor must be a valid index into CIRCLE_COLORS; OnSaleFragment.assignColors sets it
        // from randomCircleIndex before the coupon reaches the adapter.
        circleImage.setBackgroundResource(HandleConfig.CIRCLE_COLORS[coupon.getColor()]);
        nameView.setText(coupon.getTitle());
        descView.setText(coupon.getContent());

        // New listeners are set on each bind, so a recycled holder acts on the coupon it currently
        // shows.
        shareView.setOnClickListener(new ShareClickListener(this, coupon));
        getView.setOnClickListener(new SmsClickListener(this, coupon));
    }
}
