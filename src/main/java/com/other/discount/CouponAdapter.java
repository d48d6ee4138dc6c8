/*
 * Shows a user's coupon history in a RecyclerView, with a header row for the total amount saved
 * and one row per coupon, and no footer. Callers replace the list with clearCoupons and
 * addCoupons. The header total is set separately and is only redrawn on the next refresh of the
 * data.
 */
package com.other.discount;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.HistoryDiscount;
import com.telrador.home.HeaderRecyclerViewAdapter;
import com.bellalix.flow.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CouponAdapter extends HeaderRecyclerViewAdapter {

    private float savedTotal;
    /**
     * Coupons backing the content rows; a position is used directly as an index into this list.
     */
    private List<HistoryDiscount.Coupon> coupons;

    /**
     * A null argument gives an empty list. Otherwise the caller's list is stored as given, not
     * copied, so addCoupons and clearCoupons change it too.
     */
    public CouponAdapter(List<HistoryDiscount.Coupon> coupons) {
        if (coupons == null) {
            this.coupons = new ArrayList<>();
        } else {
            this.coupons = coupons;
        }
    }

    /**
     * Does not notify the adapter, so the header only shows the new value after a later
     * addCoupons, clearCoupons or other data-set refresh.
     */
    public void setSavedTotal(float savedTotal) {
        this.savedTotal = savedTotal;
    }

    /**
     * Appends to the end of the current list and redraws all rows, including the header.
     */
    public void addCoupons(Collection<HistoryDiscount.Coupon> newCoupons) {
        coupons.addAll(newCoupons);
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        coupons.clear();
        notifyDataSetChanged();
    }

    /**
     * Always true, so the header holder that shows savedTotal is created and bound.
     */
    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_header_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind(savedTotal);
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    /**
     * Returns null; hasFooter reports false, so no footer is in use.
     */
    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CouponViewHolder) holder).bind(coupons.get(position));
    }

    @Override
    public int getContentItemCount() {
        return coupons.size();
    }

    /**
     * Every coupon row returns the same constant, so all content rows share one view type and one
     * layout.
     */
    @Override
    public int getContentItemViewType(int position) {
        return 0x93;
    }
}
