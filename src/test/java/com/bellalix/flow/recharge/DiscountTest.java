/*
 * Tests the discount history screen as the home drawer opens it, and AppUtils.formatRelativeTime.
 * fromDrawer signs in, builds MainActivity, taps the history entry and follows the activity it
 * starts. The list's first child shows the total saved and later children show discount rows.
 * Loading runs asynchronously, so tests wait on adapter count, spinner state and child count
 * before reading rows. After a failed load the total stays at zero, and share still reports the
 * item handled but starts nothing.
 */
package com.bellalix.flow.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.util.ApiUrlBuilder;
import com.base.util.AppUtils;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.other.discount.DiscountActivity;
import com.other.share.ShareActivity;
import com.telrador.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.GregorianCalendar;

/**
 * Discount history (DiscountActivity), and the relative times its rows show.
 */
public class DiscountTest extends AppTest {

    private DiscountActivity fromDrawer() {
        signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_drawer_items_list_linearLayout_history).performClick();
        return follow(main, DiscountActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean share(DiscountActivity d) {
        return d.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
    }

    @Test
    public void drawerHistoryShowsTotalAndRowsRefreshReplacesThemAndShareSendsTheTotal() throws Exception {
        DiscountActivity d = fromDrawer();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) d.findViewById(R.id.swipe_refresh_widget);
        RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerview);
        // Waits for six adapter items, a stopped spinner and rows laid out after the first child,
        // so that row 1 exists.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && !spinner.isRefreshing() && list.getChildCount() > 1);
        assertEquals("19.8", text(list.getChildAt(0), R.id.txt_save));
        View row = list.getChildAt(1);
        assertEquals("夜间流量包半价", text(row, R.id.txt_name));
        assertEquals("上午 08:30", text(row, R.id.txt_time));
        assertEquals("原价：10.0", text(row, R.id.txt_price));
        // The original price is drawn struck through, so the strike-through paint flag must be
        // set.
        assertTrue((((TextView) row.findViewById(R.id.txt_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("优惠价：5.0", text(row, R.id.txt_youhui_price));
        assertEquals("5.0", text(row, R.id.txt_discount));

        // The spinner is turned on by hand as a swipe would do before onRefresh; afterwards the
        // count is still 6, so refreshing replaces the rows rather than adding to them.
        spinner.setRefreshing(true);
        d.onRefresh();
        idleUntil(() -> !spinner.isRefreshing());
        assertEquals(6, list.getAdapter().getItemCount());

        assertTrue(share(d));
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The shared text ends with the same total, 19.8, that the first child shows.
        assertTrue(intent.getStringExtra("content").endsWith("已经帮你节约了19.8元"));
        // The share URL carries the signed-in user's uid, 10001.
        assertEquals(server.url() + "page/share?uid=10001", intent.getStringExtra("url"));
    }

    @Test
    public void failedLoadKeepsZeroTotalStopsTheSpinnerAndShareDoesNothing() throws Exception {
        // Port 1 on the loopback address refuses connections, so every request made after this
        // fails.
        ApiUrlBuilder.BASE_URL = "http://127.0.0.1:1/";
        DiscountActivity d = fromDrawer();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) d.findViewById(R.id.swipe_refresh_widget);
        RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerview);
        spinner.setRefreshing(true);
        d.onRefresh();
        // Only the first child remains, showing the zero total.
        idleUntil(() -> !spinner.isRefreshing() && list.getChildCount() == 1);
        assertEquals("0.0", text(list.getChildAt(0), R.id.txt_save));
        assertTrue(share(d));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    @Config(instrumentedPackages = "com.base.util.AppUtils") // lets SystemClock set the clock it reads
    public void relativeTimeNamesTodayYesterdayAndTheDayBeforeAndDatesTheRest() {
        // GregorianCalendar months are zero-based, so month 2 is March and "now" is 2024-03-15
        // 18:00.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2024, 2, 15, 18, 0).getTimeInMillis());
        assertEquals("上午 08:05", AppUtils.formatRelativeTime("2024-03-15 08:05:00"));
        // One day back reads 昨天 and two days back reads 前天; the hour stays in 24-hour form next to
        // its period, as in 下午 21:15.
        assertEquals("昨天 下午 21:15", AppUtils.formatRelativeTime("2024-03-14 21:15:00"));
        assertEquals("前天 下午 12:00", AppUtils.formatRelativeTime("2024-03-13 12:00:00"));
        // Three or more days back in the same year shows month and day without the year, as in
        // 03-12 and 02-15.
        assertEquals("03-12 上午 09:45", AppUtils.formatRelativeTime("2024-03-12 09:45:00"));
        assertEquals("02-15 上午 09:45", AppUtils.formatRelativeTime("2024-02-15 09:45:00"));
        // A date in another year keeps its full year, even on the same month and day.
        assertEquals("2023-03-15 下午 18:20", AppUtils.formatRelativeTime("2023-03-15 18:20:00"));
    }
}
