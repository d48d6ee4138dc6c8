/*
 * Auto-scroll loop on its own thread: every scrollInterval milliseconds it posts a page advance to
 * the UI thread, and it exits when interrupted.
 */
package com.telrador.home.onsale;

class ScrollLoopTask implements Runnable {
    final BannerView bannerView;

    ScrollLoopTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(bannerView.scrollInterval);
                bannerView.post(new ScrollPageTask(this));
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
