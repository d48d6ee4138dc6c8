/*
 * Wraps a subclass's content items in a RecyclerView adapter that can add one header row before
 * them and one footer row after them. Subclasses answer hasHeader, hasFooter, the content count
 * and the content view types. This class turns adapter positions into content positions. It also
 * shifts content view types so they stay apart from the two reserved header and footer types, and
 * routes creation and binding to the matching abstract create and bind methods.
 */
package com.telrador.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class HeaderRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The two reserved types sit at the very bottom of the int range, while a non-negative content
     * type lands at TYPE_OFFSET or above after shifting, so they cannot meet.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;  // 首项
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;  // 尾项
    private static final int TYPE_OFFSET = 2;  // 常规项

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return createFooterViewHolder(parent, viewType);
        }

        // Undoes the shift added in getItemViewType: a content type of 0 arrives here as 2 and is
        // passed to the subclass as 0.
        return createContentViewHolder(parent, viewType - TYPE_OFFSET);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder.getItemViewType() == TYPE_HEADER) {
            bindHeaderViewHolder(holder, position);
        } else if (position == getContentItemCount() + (hasHeader() ? 1 : 0) && holder.getItemViewType() == TYPE_FOOTER) {
            bindFooterViewHolder(holder, position);
        } else {
            int topOffset = hasHeader() ? 1 : 0;
            bindContentViewHolder(holder, position - topOffset);  // 有首项时常规项从1开始
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = getContentItemCount();
        if (hasHeader()) {
            itemCount ++;
        }
        if (hasFooter()) {
            itemCount ++;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        int topOffset = hasHeader() ? 1 : 0;

        if (position == 0 && hasHeader()) {
            type = TYPE_HEADER;
        } else if (position == getContentItemCount() + topOffset && hasFooter()) {
            type = TYPE_FOOTER;
        } else {
            if (getContentItemViewType(position - topOffset) >= Integer.MAX_VALUE - 2) {
                new IllegalStateException(
                        "HeaderRecyclerViewAdapter offsets your BasicItemType by 2.");
            }
            // Content types are shifted up by 2: with a header, position 3 asks the subclass for
            // content position 2, and a returned type of 0 becomes 2.
            type = TYPE_OFFSET + getContentItemViewType(position - topOffset);
        }

        return type;
    }

    //--------------------------------------------------------------------------
    // header item
    //--------------------------------------------------------------------------
    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);
    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    //--------------------------------------------------------------------------
    // footer item
    //--------------------------------------------------------------------------
    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);
    public abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    //--------------------------------------------------------------------------
    // normal item
    //--------------------------------------------------------------------------
    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);
    public abstract int getContentItemViewType(int position);
    public abstract boolean hasHeader();
    public abstract boolean hasFooter();
    public abstract int getContentItemCount();
}
