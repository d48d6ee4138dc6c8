/*
 * Tests OnSaleFragment.assignColors and the home BannerView carousel through their package-level
 * members. The colour test assigns colours to 400 coupons and checks that neighbours never match
 * and that every entry of CIRCLE_COLORS is used. The carousel test shortens the interval,
 * fake-drags the pager to stop the scroll thread and disable swipe-refresh, then checks that
 * letting go turns swipe-refresh back on, auto-advance resumes and the dot for the new page is
 * enabled.
 */
package com.telrador.home.onsale;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.base.core.Coupon;
import com.base.core.HandleConfig;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.telrador.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** On-sale rules that need the page's own members: the circle colours and the banner carousel. */
public class OnSaleRulesTest extends AppTest {

    @Test
    public void neighbouringCirclesNeverShareAColour() {
        List<Coupon> coupons = new ArrayList<>();
        // 400 coupons give assignColors room to use every colour.
        for (int i = 0; i < 400; i++) coupons.add(new Coupon());
        new OnSaleFragment().assignColors(coupons);
        Set<Integer> used = new HashSet<>();
        // Starting at 1 compares each coupon with the one before; coupon 0's colour is never added
        // to used.
        for (int i = 1; i < coupons.size(); i++) {
            assertNotEquals(coupons.get(i - 1).getColor(), coupons.get(i).getColor());
            used.add(coupons.get(i).getColor());
        }
        assertEquals(HandleConfig.CIRCLE_COLORS.length, used.size());
    }

    @Test
    public void carouselStopsWhileDraggedThenAdvancesWithItsDot() throws Exception {
        signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerView banner = main.findViewById(R.id.bannerview);
        idleUntil(() -> banner.scrollThread != null);
        assertEquals(5000, banner.scrollInterval);
        // Lowering the interval from 5000 to 50 ms lets the advance happen within the wait.
        banner.scrollInterval = 50;
        banner.viewPager.beginFakeDrag();
        // Starting a drag stops the scroll thread and disables pull-to-refresh.
        assertNull(banner.scrollThread);
        assertFalse(banner.swipeRefreshLayout.isEnabled());
        banner.viewPager.fakeDragBy(-100);
        banner.viewPager.endFakeDrag();
        assertTrue(banner.swipeRefreshLayout.isEnabled());
        int page = banner.viewPager.getCurrentItem();
        idleUntil(() -> banner.viewPager.getCurrentItem() > page);
        ViewGroup dots = main.findViewById(R.id.ll_dot_group);
        // The dot index is the current page mod 3, so the three dots repeat across pages.
        assertTrue(dots.getChildAt(banner.viewPager.getCurrentItem() % 3).isEnabled());
        // Stops the scroll thread before the test ends.
        banner.stopScrolling();
    }
}
