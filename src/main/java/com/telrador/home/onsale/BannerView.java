/*
 * A 4:1 header strip that loads banners cached in preferences and shows them in an endlessly
 * paging ViewPager, with one indicator dot per banner, advancing one page every scrollInterval
 * milliseconds. showBanners needs the pager, dot row and image options that onFinishInflate sets
 * up, so it must run after inflation. The adapter reports Integer.MAX_VALUE pages, and each user
 * of a page position reduces it modulo the banner count. A ScrollLoopTask thread drives the
 * auto-scroll. Dragging stops that thread and disables the attached SwipeRefreshLayout, and
 * settling after a drag restarts both.
 */
package com.telrador.home.onsale;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.core.Banner;
import com.base.util.PrefsStore;
import com.bellalix.flow.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerView extends FrameLayout {
    ViewPager viewPager;
    private LinearLayout dotGroup;
    /**
     * Parsed in showBanners and shared with the adapter, the page listener and the click listener,
     * which all index it modulo its size.
     */
    List<Banner> banners;
    LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private int currentDotIndex=0;
    /**
     * Milliseconds ScrollLoopTask sleeps between page advances.
     */
    long scrollInterval = 5000;
    /**
     * The current auto-scroll thread, or null while stopped; startScrolling interrupts the
     * previous thread before replacing it.
     */
    Thread scrollThread;
    /**
     * Toggled by the page listener when a drag starts or settles; set it through
     * setSwipeRefreshLayout before the pager can be dragged.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Screen density used to turn the dot sizes from dp into pixels.
     */
    private float density;
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void initViews() {
        //设置广告图片的高度和宽度, 宽高比例为 4:1
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        // Height is a quarter of the screen width, so on a 1080-pixel-wide screen the strip is
        // 1080 x 270.
        int height = windowWidth / 4;

        // Replaces the width and height given in the layout with the computed screen-based size.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = windowWidth;
        setLayoutParams(params);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotGroup = (LinearLayout) findViewById(R.id.ll_dot_group);
        density=getResources().getDisplayMetrics().density;

        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Reads the banner JSON saved through PrefsStore, then rebuilds the dots, the adapter and the
     * auto-scroll. If the parsed list is null or empty it returns early and leaves any previous
     * pager, dots and scroll thread as they were.
     */
    public void showBanners() {
        String bannersStr = PrefsStore.getBanner(getContext());
        banners = Banner.jsonToBanner(bannersStr);
        if (banners==null || banners.isEmpty()) {
            return;
        }

        // Clearing first keeps exactly one dot per banner when this runs again on a refresh.
        dotGroup.removeAllViews();
        // Dots are 8dp squares with 3dp side margins; at density 2.0 that is 16px with 6px on each
        // side.
        int dw = (int) (8 * density);
        int dm = (int) (3 * density);
        // Stored for the adapter's instantiateItem, which inflates each page with it.
        inflater = LayoutInflater.from(getContext());
        for (Banner model : banners) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.dot_bg_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dw, dw);
            params.leftMargin = dm;
            params.rightMargin = dm;

            // Every dot starts disabled; the enabled state marks the current dot through the
            // selector background.
            view.setEnabled(false);
            view.setLayoutParams(params);

            dotGroup.addView(view);
        }

        // A new adapter is set on each call so the pager rebuilds its pages for the new list.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Lights the first dot to match page 0.
        dotGroup.getChildAt(0).setEnabled(true);
        viewPager.setCurrentItem(0);
        // startScrolling stops any running loop first, so calling this again does not leave two
        // loops tracked by the field.
        startScrolling();
    }

    /**
     * Keeps the dots in step with the selected page and pauses the auto-scroll while the user
     * drags.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Set when a drag starts, so only a settle that follows a drag restarts scrolling; settles
         * caused by the scroll loop's setCurrentItem do not.
         */
        boolean userDragging;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With 4 banners, page 9 maps to dot 1.
            int index = position % banners.size();

            // Disables every dot and enables only the match, so one dot stays lit.
            for (int i = 0; i < banners.size(); i++) {
                dotGroup.getChildAt(i).setEnabled(false);
                if (index == i) {
                    dotGroup.getChildAt(i).setEnabled(true);
                }
            }

            currentDotIndex = index;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if( state == ViewPager.SCROLL_STATE_DRAGGING ) {
                userDragging = true;
                // 如果手动拖动viewPager的话,停掉自动滚动并禁止下拉刷新
                swipeRefreshLayout.setEnabled(false);
                stopScrolling();
            } else if(state == ViewPager.SCROLL_STATE_SETTLING && userDragging){
                userDragging = false;
                // 如果手动拖动viewPager的话,重新开始自动滚动并允许下拉刷新
                swipeRefreshLayout.setEnabled(true);
                startScrolling();
            }
        }
    }

    /**
     * Presents an effectively endless run of pages; each one is an inflated image item showing the
     * banner at position mod size.
     */
    class BannerPagerAdapter extends PagerAdapter {
        /**
         * Gives BannerItemClickListener access to the outer view, from which it reads the context
         * and the banner list.
         */
        final BannerView bannerView = BannerView.this;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 将view 从container中删除
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 将view 添加到container中,并返回要显示的view
            View view = inflater.inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);

            // ImageLoader loads the image into the view asynchronously with the caching options
            // built in initViews.
            ImageLoader.getInstance().displayImage(banners.get(position % banners.size()).getImage(), imageView, imageOptions);
            // The raw pager position is passed on, and the listener reduces it modulo the list
            // size.
            view.setOnClickListener(new BannerItemClickListener(this, position));

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Lets the pager keep advancing to the right. Because paging starts at item 0, there
            // is no page to the left of the first one.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Interrupts any running loop, then starts a fresh thread running ScrollLoopTask.
     */
    private void startScrolling() {
        stopScrolling();
        scrollThread = new Thread(new ScrollLoopTask(this));
        scrollThread.start();
    }

    /**
     * The interrupt wakes the sleeping loop, which then exits. Nulling the field makes repeated
     * stops harmless.
     */
    public void stopScrolling() {
        if (scrollThread!=null) {
            scrollThread.interrupt();
            scrollThread = null;
        }
    }
}
