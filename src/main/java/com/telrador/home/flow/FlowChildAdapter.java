/*
 * Adapts the packages of one group to a nested grid: it inflates flow_item_child views and binds
 * each package to a FlowChildHolder. FlowItem reuses one instance across groups by clearing it and
 * then adding the next group's packages.
 */
package com.telrador.home.flow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.Flow;
import com.bellalix.flow.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FlowChildAdapter extends RecyclerView.Adapter {
  private List<Flow> flows;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createChildViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createChildViewHolder only produces FlowChildHolder.
    bindChildViewHolder((FlowChildHolder) holder, position);
  }

  public FlowChildAdapter(List<Flow> flows) {
    // The packages are copied into a list of the adapter's own, so clearFlows and addFlows leave
    // the group's list as it is.
    this.flows = new ArrayList<>(flows);
  }

  public void addFlows(Collection<Flow> flows) {
    // addFlows appends to the grid, so callers clear it first when they want to replace the
    // contents rather than extend them.
    this.flows.addAll(flows);
    notifyDataSetChanged();
  }

  public void clearFlows() {
    flows.clear();
    notifyDataSetChanged();
  }

  public FlowChildHolder createChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_item_child, parent, false);
    return new FlowChildHolder(view);
  }

  public void bindChildViewHolder(FlowChildHolder holder, int position) {
    // Binding replaces the holder's package, which the holder's click dialog reads later.
    holder.bind(flows.get(position));
  }

  @Override
  public int getItemCount() {
    return flows.size();
  }
}
