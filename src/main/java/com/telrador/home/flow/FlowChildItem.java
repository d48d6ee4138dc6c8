/*
 * A LinearLayout meant to hold a grid list. initRecyclerView looks up the list view, gives it a
 * GridLayoutManager with three columns and marks it fixed-size.
 */
package com.telrador.home.flow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.base.core.Flow;
import com.bellalix.flow.R;

import java.util.List;

public class FlowChildItem extends LinearLayout {
  private RecyclerView recyclerView;
  private GridLayoutManager layoutManager;

  public FlowChildItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void initRecyclerView() {
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView = (RecyclerView) findViewById(R.id.listview);

    layoutManager = new GridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(layoutManager);

    // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents change.
    recyclerView.setHasFixedSize(true);
  }

  public void bindData(List<Flow> flows) {

  }
}
