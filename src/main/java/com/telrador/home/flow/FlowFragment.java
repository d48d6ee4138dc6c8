/*
 * Shows the flow page: a swipe-to-refresh list of package groups, drawn from a copy cached in
 * preferences and refreshed from the network. The first time the page is visible and has its
 * views, it shows the spinner, draws the cached copy and starts a fetch. FetchFlowsCallable loads
 * in the background, and FetchResultContinuation saves the reply, redraws it through
 * showCachedFlows and stops the spinner. Pull-to-refresh and the toolbar refresh start the same
 * fetch.
 */
package com.telrador.home.flow;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.Flow;
import com.base.core.FlowJson;
import com.base.ui.BaseFragment;
import com.base.util.PrefsStore;
import com.bellalix.flow.R;

import java.util.List;

import bolts.Task;

public class FlowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  private RecyclerView recyclerView;
  SwipeRefreshLayout refreshLayout;
  private LinearLayoutManager layoutManager;
  private FlowAdapter adapter;
  /**
   * Set to false once the first load starts, so later visibility changes do not load again.
   */
  boolean firstLoadPending = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_flow, container, false);
  }

  @Override
  protected void initViews() {
    recyclerView = (RecyclerView) findView(R.id.recycler_view);
    refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_widget);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.green));
    refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));

    layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }

  @Override
  protected void initListeners() {
    refreshLayout.setOnRefreshListener(this);
  }

  @Override
  protected void initData() {
    // A page marked visible before its views existed loads now.
    setUserVisibleHint(getUserVisibleHint());
  }

  @Override
  protected String getPageName() {
    return "流量";
  }

  /**
   * 请求网络数据
   */
  final void fetchFlowsFromNetwork() {
    // The fetch runs off the main thread; the continuation is passed the UI-thread executor.
    Task.callInBackground(new FetchFlowsCallable(this))
        .continueWith(new FetchResultContinuation(this), Task.UI_THREAD_EXECUTOR);
  }

  /**
   * 显示缓存数据
   */
  final void showCachedFlows() {
    // Reads the stored JSON and parses it into groups; the parsed list is handed to the adapter,
    // which keeps it.
    List<FlowJson> flows = Flow.jsonToFlow(PrefsStore.getFlow(getActivity()));

    // The first call creates the adapter; later calls swap its contents, so the RecyclerView keeps
    // the same adapter.
    if (adapter == null) {
      adapter = new FlowAdapter(flows);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.clearItems();
      adapter.addItems(flows);
    }
  }

  //--------------------------------------------------------------------------
  // Refresh listener
  //--------------------------------------------------------------------------

  @Override
  public void onRefresh() {
    fetchFlowsFromNetwork();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // setUserVisibleHint can be called before the views exist; the load then waits for initData.
    if (firstLoadPending && isVisibleToUser && getView() != null) {
      firstLoadPending = false;
      // Posting defers turning the spinner on to a later pass of the UI thread's message queue.
      refreshLayout.post(new ShowRefreshRunnable(this));
      showCachedFlows();
      fetchFlowsFromNetwork();
    }
  }

  public void startRefreshing() {
    // Used by the toolbar refresh: a swipe turns the spinner on by itself, so this path turns it
    // on in RefreshRunnable before fetching.
    refreshLayout.post(new RefreshRunnable(this));
  }
}
