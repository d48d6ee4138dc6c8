/*
 * Adapts the list of package groups to a RecyclerView: it inflates one flow_item view per group
 * and passes each group and its position to FlowItemHolder. The adapter keeps the list it is given
 * rather than a copy, so clearItems and addItems change the caller's list too.
 */
package com.telrador.home.flow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.core.FlowJson;
import com.bellalix.flow.R;

import java.util.Collection;
import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter {
  private List<FlowJson> items;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createItemViewHolder is the only creator here and it returns a
    // FlowItemHolder.
    bindItemViewHolder((FlowItemHolder) holder, position);
  }

  public FlowAdapter(List<FlowJson> items) {
    this.items = items;
  }

  public void addItems(Collection<FlowJson> items) {
    // Each change redraws every row through notifyDataSetChanged.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * 创建Item ViewHolder
   */
  public FlowItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_item, parent, false);
    return new FlowItemHolder(view);
  }

  /**
   * 绑定Item ViewHolder
   */
  public void bindItemViewHolder(FlowItemHolder holder, int position) {
    holder.bind(items.get(position), position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
