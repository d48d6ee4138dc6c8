/*
 * Shows the coupon list with pull-to-refresh and loads the next page of 10 when the list is
 * scrolled to its end. On start, RefreshTask shows cached coupons and begins a refresh. Each load
 * runs FetchCouponsCallable in the background and then FetchCouponsContinuation on the UI thread;
 * the two share skipCount, isLoadingMore and the refreshing state through package-private fields.
 * OnSaleScrollListener uses the scroll offset to allow refreshing only at the top, to show a
 * pinned header once the first header section has scrolled past, and to trigger load-more.
 */
package com.telrador.home.onsale;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.Coupon;
import com.base.core.HandleConfig;
import com.base.core.HttpResult;
import com.base.ui.BaseFragment;
import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;
import com.base.util.PrefsStore;
import com.bellalix.flow.R;

import java.io.IOException;
import java.util.List;

import bolts.Task;

public class OnSaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    /**
     * Its refreshing state doubles as the flag that tells both fetch steps whether the current
     * load is a refresh.
     */
    SwipeRefreshLayout refreshLayout;
    private View headerView;
    /**
     * Null until the first showCoupons call; later data is appended to this same adapter.
     */
    CouponAdapter couponAdapter;
    LinearLayoutManager layoutManager;
    //可见条目数量
    int visibleCount;
    //第一个可见条目位置
    int firstVisiblePosition;
    //条目总数
    int totalItemCount;
    //列表滚动位置
    int scrollOffset;
    /**
     * True from the scroll listener's trigger until the continuation finishes, which blocks
     * further load-more requests.
     */
    boolean isLoadingMore = false;
    /**
     * Offset of the next page request; it moves in steps of 10 and is reset to 0 on a refresh.
     */
    int skipCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_sale, container, false);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_widget);
        headerView = findView(R.id.layout_header);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Shows the pinned header once the scroll offset reaches the first section's height: with a
     * 300-pixel section, an offset of 299 hides it and 300 shows it. A height of zero means not
     * yet measured, so the header stays hidden.
     */
    void updateHeaderVisibility(int scrollOffset ) {
        if (couponAdapter.firstHeaderHeight!=0 && scrollOffset >= couponAdapter.firstHeaderHeight) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnSaleScrollListener(this));
        findView(R.id.layout_huafei).setOnClickListener(new FragmentHuafeiClickListener(this));
        findView(R.id.layout_boutique).setOnClickListener(new FragmentBoutiqueClickListener(this));
    }

    @Override
    protected void initData() {
        // Queues RefreshTask on the UI thread instead of running it inside initData.
        refreshLayout.post(new RefreshTask(this));
    }

    /**
     * 刷新数据
     *
     */
    public void refresh() {
        // Unlike initData, this skips the cached coupons and goes straight to a network reload.
        refreshLayout.post(new ReloadTask(this));
    }

    @Override
    protected String getPageName() {
        return "优惠";
    }

    @Override
    public void onRefresh() {
        // Triggered by the pull gesture while the layout is already refreshing, so the fetch
        // treats this load as a refresh.
        loadCoupons();
    }

    /**
     * Parses and colors the coupons. The first call creates and attaches the adapter and starts
     * the banners; later calls append to it.
     */
    void showCoupons(String content) {
        List<Coupon> coupons = Coupon.jsonToCoupon(content);
        assignColors(coupons);

        if (couponAdapter==null) {
            couponAdapter = new CouponAdapter(coupons, refreshLayout, getActivity());
            recyclerView.setAdapter(couponAdapter);
            couponAdapter.refreshBanners();
        } else {
            couponAdapter.addCoupons(coupons);
        }
    }

    /**
     * Gives each coupon a random circle index, drawing again until it differs from the previous
     * coupon's. For example, if the first coupon got 2, draws of 2 then 5 give the second coupon
     * 5. randomCircleIndex must be able to return at least two values, or the loop never ends.
     */
    void assignColors(List<Coupon> coupons) {
        if (coupons != null) {
            boolean isFirst = true;
            int previous = 0;
            int color;
            for (Coupon coupon : coupons) {
                do {
                    color = HandleConfig.randomCircleIndex();
                } while (!isFirst && color==previous);
                isFirst = false;
                previous = color;
                coupon.setColor(color);

            }
        }
    }

    /**
     * Runs the request on a background thread and hands its task, including any failure, to the
     * continuation on the UI thread.
     */
    final void loadCoupons() {
        Task.callInBackground(new FetchCouponsCallable(this)).continueWith(new FetchCouponsContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Called on the background thread from FetchCouponsCallable. A 200 reply overwrites the cached
     * banner JSON that showBanners reads; any other reply or an IOException keeps the old cache.
     */
    void fetchBanners(GllllApplication app) {
        StringBuilder sb = new StringBuilder(ApiUrlBuilder.buildUrl("GetBanners?"));
        sb.append("userId=").append(app.user.getUid()).append("&phone=").append(app.user.getPhone());
        String url = sb.toString();
        try {
            HttpResult httpResult = HttpResult.jsonToHttpResult(ApiUrlBuilder.httpGet(url));
            if (httpResult != null && httpResult.getStatus() == 200) {
                PrefsStore.saveBanner(app, httpResult.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner thread so it no longer posts page advances after the fragment is
        // destroyed.
        if (couponAdapter!=null) {
            couponAdapter.releaseBanners();
        }
    }
}
