/*
 * Binds the coupon list header. It finds the banner strip and two sections, wires each section to
 * its activity, and hands the pull-to-refresh layout to the banner so that dragging a banner can
 * disable refreshing. startBanners and stopBanners forward to the banner's show and stop-scrolling
 * methods.
 */
package com.telrador.home.onsale;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bellalix.flow.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private BannerView bannerView;
    LinearLayout huafeiLayout;
    LinearLayout boutiqueLayout;

    public HeaderViewHolder(View headerView, SwipeRefreshLayout refreshLayout) {
        super(headerView);
        bannerView = (BannerView) headerView.findViewById(R.id.bannerview);
        huafeiLayout = (LinearLayout) headerView.findViewById(R.id.layout_huafei);
        boutiqueLayout = (LinearLayout) headerView.findViewById(R.id.layout_boutique);
        huafeiLayout.setOnClickListener(new HeaderHuafeiClickListener(this));
        boutiqueLayout.setOnClickListener(new HeaderBoutiqueClickListener(this));

        bannerView.setSwipeRefreshLayout(refreshLayout);
    }

    public void startBanners() {
        bannerView.showBanners();
    }

    public void stopBanners() {
        bannerView.stopScrolling();
    }
}
