package com.base.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of a flow row: it never scrolls on its own, the outer list does.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
