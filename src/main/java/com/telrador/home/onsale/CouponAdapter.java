/*
 * RecyclerView adapter for the coupon list that always shows one header above the coupon rows and
 * never shows a footer. The header holder is kept so that refreshBanners and releaseBanners can
 * start and stop the banner auto-scroll; both do nothing until the header exists. After the header
 * is laid out, HeaderHeightTask records the heights of its two sections into the public fields
 * that OnSaleFragment reads to decide when to show its pinned header.
 */
package com.telrador.home.onsale;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.Coupon;
import com.telrador.home.HeaderRecyclerViewAdapter;
import com.bellalix.flow.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CouponAdapter extends HeaderRecyclerViewAdapter {
    /**
     * Backing list: a caller's non-null list is kept as is and changed directly by addCoupons and
     * clearCoupons.
     */
    private List<Coupon> coupons;
    private SwipeRefreshLayout refreshLayout;
    private Context context;
    /**
     * Zero until HeaderHeightTask runs; OnSaleFragment treats zero as not measured and keeps its
     * pinned header hidden.
     */
    public int firstHeaderHeight;
    public int secondHeaderHeight;
    /**
     * Set in createHeaderViewHolder and null before the header is first created.
     */
    private HeaderViewHolder headerHolder;

    public CouponAdapter(List<Coupon> coupons, SwipeRefreshLayout refreshLayout, Context context) {
        this.refreshLayout = refreshLayout;
        this.context = context;
        if (coupons==null) {
            this.coupons = new ArrayList<>();
        } else {
            this.coupons = coupons;
        }
    }

    /**
     * Re-reads banners from preferences and restarts the auto-scroll through the header.
     */
    public void refreshBanners() {
        if (headerHolder!=null) {
            headerHolder.startBanners();
        }
    }

    public void addCoupons(Collection<Coupon> coupons) {
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        this.coupons.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.on_sale_header_item, parent, false);
        headerHolder = new HeaderViewHolder(view, refreshLayout);
        // Posting delays the height read until after the header has been laid out.
        view.post(new HeaderHeightTask(this, view));
        return headerHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.on_sale_item, parent, false);
        return new CouponViewHolder(view, context);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CouponViewHolder)holder).bind(coupons.get(position));
    }

    @Override
    public int getContentItemCount() {
        return coupons.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // All content rows share one constant view type because they all use the on_sale_item
        // layout.
        return 147;
    }

    /**
     * Stops the banner thread; OnSaleFragment calls this from onDestroy.
     */
    public void releaseBanners() {
        if (headerHolder!=null) {
            headerHolder.stopBanners();
        }
    }
}
