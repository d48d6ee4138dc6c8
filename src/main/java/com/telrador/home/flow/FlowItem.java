/*
 * Renders one package group as a row: a top view shown only on the first row, the group name, and
 * a three-column grid of its packages. onFinishInflate looks up the children and sets up the grid,
 * so bind works only on an inflated view. Each row keeps one FlowChildAdapter and refills it when
 * the row is reused for another group.
 */
package com.telrador.home.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.core.FlowJson;
import com.base.view.MyGridLayoutManager;
import com.base.view.MyRecyclerView;
import com.bellalix.flow.R;

public class FlowItem extends LinearLayout {
  private View topView;
  private TextView nameText;
  private MyGridLayoutManager layoutManager;
  private MyRecyclerView recyclerView;
  private FlowChildAdapter adapter;

  public FlowItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    topView = findViewById(R.id.view_top);
    nameText = (TextView) findViewById(R.id.txt_name);
    recyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);

    layoutManager = new MyGridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }

  private void init() {
    // empty
  }

  public void bind(FlowJson flow, int position) {
    // Position 0 shows the top view and every other position hides it, because a reused row may
    // carry either state.
    if(position == 0) {
      topView.setVisibility(VISIBLE);
    } else {
      topView.setVisibility(GONE);
    }
    nameText.setText(flow.getName());

    if (adapter == null) {
      adapter = new FlowChildAdapter(flow.getPackages());
      recyclerView.setAdapter(adapter);
    } else {
      adapter.clearFlows();
      adapter.addFlows(flow.getPackages());
    }
  }
}
