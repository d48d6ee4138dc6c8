/*
 * Holds one group row; the constructor casts the item view, so it must be a FlowItem, and bind
 * passes the group on to it.
 */
package com.telrador.home.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.core.FlowJson;

public class FlowItemHolder extends RecyclerView.ViewHolder {
  private FlowItem item;

  public FlowItemHolder(View itemView) {
    super(itemView);
    item = (FlowItem) itemView;
  }

  public void bind(FlowJson flow, int position) {
    item.bind(flow, position);
  }
}
