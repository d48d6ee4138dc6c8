/*
 * Shows one package as a grid cell labelled with its rates. A tap opens a detail dialog showing
 * the name, rates and comment, with apply and cancel buttons. The bound package lives in the flow
 * field, which the dialog and ApplyDialogListener read when they run, so a rebind changes what
 * they use.
 */
package com.telrador.home.flow;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.core.Flow;
import com.bellalix.flow.R;

public class FlowChildHolder extends RecyclerView.ViewHolder {
  private TextView nameText;
  Flow flow;

  public FlowChildHolder(View itemView) {
    super(itemView);
    nameText = (TextView) itemView.findViewById(R.id.txt_name);
    itemView.setOnClickListener(new ItemClickListener(this, itemView));
  }

  void showDetailDialog(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.flow_item_detail, null);
    TextView nameText = (TextView) view.findViewById(R.id.txt_name);
    TextView priceText = (TextView) view.findViewById(R.id.txt_price);
    TextView descText = (TextView) view.findViewById(R.id.txt_desc);
    nameText.setText(flow.getName());
    priceText.setText(flow.getRates());
    descText.setText(flow.getComment());
    // Not cancelable, so back or a tap outside the dialog leaves it open; one of the two buttons
    // must be pressed.
    new AlertDialog.Builder(context)
        .setTitle("流量包详细")
        .setView(view)
        .setPositiveButton("办理", new ApplyDialogListener(this))
        .setNegativeButton("取消", new CancelDialogListener(this))
        .setCancelable(false)
        .show();
  }

  public void bind(Flow flow) {
    this.flow = flow;
    nameText.setText(flow.getRates());
  }
}
