/*
 * First-launch guide: a ViewPager shows three images, and a row of dots marks the current page.
 * initData builds one dot for each image and attaches the adapter and page listener.
 * PageChangeListener moves the enabled state between dots, using currentPage to know which dot to
 * turn off. The use button hands off to StartAccessClickListener, which leaves the guide.
 */
package com.valvatec.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.ui.BaseActivity;
import com.bellalix.flow.R;

public class GuideActivity extends BaseActivity {

    /**
     * Index of the dot that is enabled now; onPageSelected uses it to disable that dot before
     * enabling the new one.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    private PageChangeListener pageChangeListener;
    private LinearLayout dotGroup;
    private int[] imageResIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotGroup = (LinearLayout) findViewById(R.id.ll_dot_group);
        // The image count sets both the page count and the dot count.
        imageResIds = new int[]{R.mipmap.a, R.mipmap.b,R.mipmap.c};
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_use).setOnClickListener(new StartAccessClickListener(this));
    }

    @Override
    protected void initData() {
        addDots();
        pageChangeListener = new PageChangeListener();
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The first dot is enabled by hand to match page 0; later changes come only from
        // onPageSelected. Needs addDots to have run first, or getChildAt(0) is null.
        dotGroup.getChildAt(0).setEnabled(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void releaseResources() {

    }

    private void addDots() {
        // Converts dp to pixels with the screen density, for example density 2.0 gives a 10px gap
        // and 18px dots.
        int dotSpace = (int) (5.0f * getResources().getDisplayMetrics().density);
        int dotSize = (int) (9.0f * getResources().getDisplayMetrics().density);
        // one indicator dot per guide page
        for (int ignored : imageResIds) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.dot_bg_selector);
            // Each dot gets its gap as a left margin, so the gap also appears before the first
            // dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSpace;
            // All dots start disabled; the selector background shows disabled and enabled dots
            // differently.
            v.setEnabled(false);
            v.setLayoutParams(params);
            dotGroup.addView(v);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Disables the previous dot before enabling the new one, so exactly one dot is enabled
            // after each page change.
            dotGroup.getChildAt(currentPage).setEnabled(false);
            dotGroup.getChildAt(position).setEnabled(true);
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Creates one page view for each guide image and removes it when the pager no longer needs it.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public GuidePagerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns null, so the pager keeps no adapter state to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = inflater.inflate(R.layout.item_pager_image, container, false);
            assert layout != null;
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            image.setBackgroundResource(imageResIds[position]);
            // The page view is added to the container at index 0.
            container.addView(layout, 0);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page is matched to its key by
            // equality.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
