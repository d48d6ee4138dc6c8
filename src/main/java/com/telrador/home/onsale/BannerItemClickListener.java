/*
 * Opens the web handler activity for the tapped banner page after recording a banner-click
 * analytics event, looking the banner up in the owning BannerView's list.
 */
package com.telrador.home.onsale;

import android.content.Intent;
import android.view.View;

import com.base.core.Banner;
import com.base.core.HandleConfig;
import com.other.web.WebHandlerActivity;
import com.umeng.analytics.MobclickAgent;

class BannerItemClickListener implements View.OnClickListener {
    final BannerView.BannerPagerAdapter adapter;
    final int position;

    BannerItemClickListener(BannerView.BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.bannerView.getContext(), HandleConfig.BANNER_CLICK);
        // Pager positions keep growing, so modulo folds them back onto the list: with 3 banners,
        // position 7 opens banner 1.
        Banner model = adapter.bannerView.banners.get(position % adapter.bannerView.banners.size());

        Intent intent = WebHandlerActivity.createIntent(adapter.bannerView.getContext(), model);
        adapter.bannerView.getContext().startActivity(intent);
    }
}
