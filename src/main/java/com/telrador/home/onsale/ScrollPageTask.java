/*
 * Runs on the UI thread and moves the banner pager one page forward from its current item.
 */
package com.telrador.home.onsale;

class ScrollPageTask implements Runnable {
    final ScrollLoopTask scroller;

    ScrollPageTask(ScrollLoopTask scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.bannerView.viewPager.setCurrentItem(scroller.bannerView.viewPager.getCurrentItem()+ 1);
    }
}
