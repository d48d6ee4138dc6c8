/*
 * Screen showing the user's saved-money history and coupons, with pull-to-refresh and a share menu
 * action. Loading starts from initData, which posts RefreshRunnable, and again on each swipe
 * through onRefresh. Both reach loadHistory, which fetches data with HistoryCallable on a
 * background thread and then runs HistoryContinuation on the UI thread. The continuation writes
 * historyDiscount, fills couponAdapter and stops refreshLayout. Those three fields are
 * package-private so the helper classes can use them.
 */
package com.other.discount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import bolts.Task;

import com.base.core.HistoryDiscount;
import com.base.ui.BaseDialogActivity;
import com.bellalix.flow.R;
import com.other.share.ShareActivity;

public class DiscountActivity extends BaseDialogActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    CouponAdapter couponAdapter;
    /**
     * Parsed result of the last successful load; it stays null until one succeeds, and the share
     * action needs it.
     */
    HistoryDiscount historyDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("历史优惠");
        // The toolbar has to be set before getSupportActionBar() can return anything, which is why the null check
        // follows.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list size does not change the RecyclerView's own size, so the RecyclerView can skip
        // extra layout passes when items change.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // Share is consumed even if no history has loaded yet; in that case nothing starts.
        if (item.getItemId() == R.id.action_share) {
            if (historyDiscount != null) {
                Intent intent = ShareActivity.createIntent(getApplicationContext(), "青檬流量帮我节约钱",
                        String.format("青檬流量已经帮你节约了%s元", historyDiscount.getTotalSaved()),
                        historyDiscount.getShareUrl());
                startActivity(intent);
            }
            ret = true;
        } else {
            // Other items, such as the home/up arrow enabled in initViews, go to the base
            // activity.
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The post runs the refresh after this method returns, so couponAdapter is created and
        // attached before loadHistory's continuation can use it.
        refreshLayout.post(new RefreshRunnable(this));
        couponAdapter = new CouponAdapter(null);
        couponAdapter.setSavedTotal(0);
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * Runs the request off the UI thread and passes its result to HistoryContinuation on the UI
     * thread. Both the first load and each swipe-to-refresh call it.
     */
    final void loadHistory() {
        Task.callInBackground(new HistoryCallable(this)).continueWith(new HistoryContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

}
