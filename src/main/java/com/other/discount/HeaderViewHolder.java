/*
 * Holds the list header view and shows the total saved amount in it.
 */
package com.other.discount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellalix.flow.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView saveText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        saveText = (TextView) itemView.findViewById(R.id.txt_save);
    }

    /**
     * The float is shown as String.valueOf gives it, for example 12.5f shows as "12.5".
     */
    public void bind(float total) {
        saveText.setText(String.valueOf(total));
    }
}
