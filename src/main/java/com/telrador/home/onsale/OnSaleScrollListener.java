/*
 * Tracks the list's vertical scroll offset. It enables pull-to-refresh only at the top, updates
 * the pinned header and starts a load-more when the last item comes into view.
 */
package com.telrador.home.onsale;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动处理
 *
 */
class OnSaleScrollListener extends RecyclerView.OnScrollListener {
    final OnSaleFragment fragment;

    OnSaleScrollListener(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is summed from the deltas, and it returns to 0 only when the list is scrolled
        // back to the top.
        fragment.scrollOffset += dy;
        if (fragment.scrollOffset==0) {
            fragment.refreshLayout.setEnabled(true);
        } else {
            fragment.refreshLayout.setEnabled(false);
        }
        fragment.updateHeaderVisibility(fragment.scrollOffset);
        fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.visibleCount = fragment.layoutManager.getChildCount();

        // Needs no load or refresh in progress and at least one coupon. For example, a first
        // visible position of 8 plus 3 children meets a total of 11 and triggers a load.
        if (!fragment.isLoadingMore && !fragment.refreshLayout.isRefreshing() && fragment.couponAdapter!=null && fragment.couponAdapter.getContentItemCount() > 0 && (fragment.firstVisiblePosition + fragment.visibleCount) >= fragment.totalItemCount) {
            // 加载更多
            fragment.isLoadingMore = true;
            fragment.loadCoupons();
        }
    }
}
