/*
 * Builds one equal-width TextView tab per page of a ViewPager inside a horizontally scrolling
 * strip and draws a bar under the current page's tab. Tapping a tab moves the pager, and a page
 * change only invalidates the strip, whose onDraw reads the pager's current item and asks the
 * optional colorizer for the bar color. setViewPager needs a pager that already has its adapter,
 * since it reads the adapter's count at once.
 */
package com.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, with the selected page's tab underlined.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the bar color for a page position; without a colorizer the bar is opaque black.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private TabColorizer colorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to the scroll view's width so the weighted tabs share
        // that width.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        strip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built once from the adapter's count at this moment; pages added later get no
        // tab until setViewPager runs again.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip equally, for example four tabs each take a
            // quarter.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a redraw is needed, because onDraw reads the current item itself.
                strip.invalidate();
            }
        });
    }

    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * The bar is 3 dp converted to pixels, for example 9 px at density 3.0, with any fraction
         * dropped by the int cast.
         */
        private final int thickness = (int) (3 * getResources().getDisplayMetrics().density);

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so without this the bar would never appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before a pager is attached or when its adapter had no pages.
            if (viewPager == null || getChildCount() == 0) {
                return;
            }
            int position = viewPager.getCurrentItem();
            // The pager's item index picks the child, which matches while the tabs were built from
            // the same adapter count.
            View tab = getChildAt(position);
            // 0xFF000000 is opaque black in ARGB.
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(position) : 0xFF000000);
            // The bar spans the tab's left to right edge over the bottom thickness pixels of the
            // strip.
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
        }
    }
}
