/*
 * Drives the home screen, reached through the launcher with a signed-in user and backed by
 * AppTest's server. It checks the tabs, the drawer, the on-sale list with its paging and caching,
 * the banner, the flow page with its dialogs, press-back-to-exit, and the header/footer adapter.
 * home() stores the activity in main, and tab() and most tests read that field, so home() or
 * loadedOnSale() must run first. Several tests point the static ApiUrlBuilder.BASE_URL at a dead
 * port to make requests fail, then point it back at server.url() before asking again.
 */
package com.bellalix.flow.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.ui.access.AccessActivity;
import com.base.util.ApiUrlBuilder;
import com.base.util.PrefsStore;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.boutique.ui.BoutiqueActivity;
import com.nordavex.ui.ValueActivity;
import com.other.discount.DiscountActivity;
import com.other.share.ShareActivity;
import com.other.sms.IWantSmsActivity;
import com.other.web.WebHandlerActivity;
import com.telrador.home.HeaderRecyclerViewAdapter;
import com.telrador.home.MainActivity;
import com.telrador.home.flow.FlowFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the launcher: home screen, on-sale page, banner, flow page; and their rules. */
public class HomeTest extends AppTest {
    /**
     * Set only by home(); it stays null until a test calls home() or loadedOnSale().
     */
    private MainActivity main;

    private MainActivity home() {
        signIn("13800138000");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return main = follow(Robolectric.buildActivity(AccessActivity.class, launcher).setup().get(), MainActivity.class);
    }

    /**
     * Waits until the spinner stops refreshing, which marks the end of the first on-sale load.
     */
    private SwipeRefreshLayout loadedOnSale() throws Exception {
        SwipeRefreshLayout spinner = home().findViewById(R.id.swipe_refresh_widget);
        idleUntil(() -> !spinner.isRefreshing());
        return spinner;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity off Robolectric's queue, so calling it twice checks two
     * separate starts. It fails with a NullPointerException when nothing was started.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The tab strip's only direct child holds one view per tab, in order.
     */
    private View tab(int i) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(i);
    }

    /**
     * Collects the coupon request URLs that the app logs under the "applog" tag, in the order they
     * were asked. Tests read the skip value from these URLs.
     */
    private static List<String> couponsUrls() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("applog")) {
            if (item.msg.contains("GetCouponCards")) urls.add(item.msg);
        }
        return urls;
    }

    /**
     * Throws if no coupon request has been logged yet.
     */
    private static String lastCouponsUrl() {
        List<String> urls = couponsUrls();
        return urls.get(urls.size() - 1);
    }

    @Test
    public void homeHasTabsDrawerRowsAndMenu() {
        home();
        assertEquals("优惠", ((TextView) tab(0)).getText());
        assertEquals("流量", ((TextView) tab(1)).getText());
        // The PushAgent tag must have at least two entries, and its second one must read
        // "enabled".
        assertEquals("enabled", ShadowLog.getLogsForTag("PushAgent").get(1).msg);
        assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.findViewById(R.id.navigation_drawer_items_list_linearLayout_history).performClick();
        next(main, DiscountActivity.class);
        // The drawer closes with an animation: one second of main-looper time plus computeScroll
        // lets it finish before isDrawerOpen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.navigation_drawer_items_list_linearLayout_share).performClick();
        assertEquals("http://www.sample-app.example", next(main, ShareActivity.class).getStringExtra("url"));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_boutique));
        next(main, BoutiqueActivity.class);
    }

    @Test
    public void onSalePageLoadsCachesAndActsOnRows() throws Exception {
        loadedOnSale();
        RecyclerView list = main.findViewById(R.id.listview);
        // Eleven rows: row 0 is the header holding the shortcut buttons, and rows 1 to 10 are the
        // first page of coupons (limit 10).
        assertEquals(11, list.getAdapter().getItemCount());
        // One indicator dot for each banner page.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.ll_dot_group)).getChildCount());
        assertTrue(PrefsStore.getCoupon(app()).contains("话费满减券"));
        assertTrue(PrefsStore.getBanner(app()).contains("关注有礼"));
        // Child 1 is the first coupon, because the header takes child 0.
        View row = list.getChildAt(1);
        assertEquals("新用户流量礼包", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_share).performClick();
        // The share link comes from the coupon's own data on the server, not from the fixed site
        // URL that the drawer's share item uses.
        assertEquals(server.url() + "page/coupon1", next(main, ShareActivity.class).getStringExtra("url"));
        row.findViewById(R.id.tv_get).performClick();
        assertEquals("OnSaleFragment", next(main, IWantSmsActivity.class).getStringExtra("activity_from"));
        list.getChildAt(0).findViewById(R.id.layout_huafei).performClick();
        next(main, ValueActivity.class);
        list.getChildAt(0).findViewById(R.id.layout_boutique).performClick();
        next(main, BoutiqueActivity.class);
    }

    @Test
    public void bannerTapLogsAndOpensItsPageAndHandling() throws Exception {
        loadedOnSale();
        ViewGroup pages = main.findViewById(R.id.bannerview).findViewById(R.id.viewpager);
        // Clearing the log makes get(0) below the click event alone, not an event logged during
        // loading.
        ShadowLog.clear();
        pages.getChildAt(0).performClick();
        assertEquals("event banner_click", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        WebHandlerActivity web = follow(main, WebHandlerActivity.class);
        assertEquals(server.url() + "page/banner1", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.btn_handle).performClick();
        Intent handle = next(web, IWantSmsActivity.class);
        assertEquals("WebHandlerActivity", handle.getStringExtra("activity_from"));
        assertEquals("月末流量不够用", handle.getStringExtra("title"));
    }

    @Test
    public void flowPageShowsGroupsGridsDetailAndApply() throws Exception {
        home();
        tab(1).performClick();
        RecyclerView groups = main.findViewById(R.id.recycler_view);
        // The groups list sits directly inside the flow page's SwipeRefreshLayout.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) groups.getParent();
        // Both conditions are needed: rows can appear from the cache while the fetch is still
        // running.
        idleUntil(() -> groups.getChildCount() == 3 && !spinner.isRefreshing());
        assertTrue(PrefsStore.getFlow(app()).contains("中国电信流量包"));
        View first = groups.getChildAt(0);
        assertEquals("中国移动流量包", text(first, R.id.txt_name));
        RecyclerView grid = first.findViewById(R.id.recycler_view);
        // The first group has four packages laid out three to a row.
        assertEquals(4, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("50元1G", text(grid.getChildAt(2), R.id.txt_name));
        // Tries the negative button first, then the positive one. Each click must close the
        // dialog, but only the positive click starts an activity.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            grid.getChildAt(2).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            View content = dialog.getWindow().getDecorView();
            assertEquals("大流量包 50元1G 可选月包或季包", text(content, R.id.txt_name) + " "
                    + text(content, R.id.txt_price) + " " + text(content, R.id.txt_desc));
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("FlowFragment", next(main, IWantSmsActivity.class).getStringExtra("activity_from"));
        // Nothing else was queued, so the negative button started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsCloses() throws Exception {
        // The first press only shows the hint toast and starts the two-second window.
        home().onBackPressed();
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2000); // the app reads the wall clock, which the fake clock does not move here
        // More than two seconds have passed, so this press counts as a first press again: a second
        // toast, and no finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within two seconds of the previous one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void listEndPagesForwardEmptyPageStepsBackRefreshRestarts() throws Exception {
        loadedOnSale();
        RecyclerView list = main.findViewById(R.id.listview);
        // Scrolling past the end asks for the next page. The count grows from 11 to 14, meaning 13
        // coupons, because the skip=10 page returns 3.
        list.scrollBy(0, 5000);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertTrue(lastCouponsUrl().contains("skip=10&limit=10"));
        // Nothing listens on port 1 of the loopback address, so the page request made by the next
        // scroll fails.
        ApiUrlBuilder.BASE_URL = "http://127.0.0.1:1/";
        list.scrollBy(0, 5000);
        // Coupon requests logged so far; the loop below waits for one more after the server comes
        // back.
        int asked = couponsUrls().size();
        ApiUrlBuilder.BASE_URL = server.url();
        // Keeps nudging the list by one pixel until a new page request is logged, since a single
        // scroll may not trigger one.
        idleUntil(() -> { list.scrollBy(0, -1); return couponsUrls().size() > asked; });
        idleUntil(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed attempt, the offset is still 20: the failure did not advance it, and
        // the server answers this page with nothing.
        assertTrue(lastCouponsUrl().contains("skip=20&"));
        // Another scroll asks for skip=20 again and shows a second no-data toast. The empty page
        // did not move the offset forward, and the list stays at 14.
        list.scrollBy(0, -10);
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(lastCouponsUrl().contains("skip=20&"));
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);
        // Refresh starts again from skip=0 and replaces the list, so it drops back to 11 rows.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(lastCouponsUrl().contains("skip=0&"));
    }

    @Test
    public void shortCacheFirstAsksPageOneAndShowsIt() throws Exception {
        // A one-coupon cache is shorter than a page, so the first request must still ask for
        // skip=0. The server's answer then replaces both the list and the cache.
        PrefsStore.saveCoupon(app(), "[{\"title\":\"缓存券\",\"content\":\"\"}]");
        loadedOnSale();
        RecyclerView list = main.findViewById(R.id.listview);
        assertTrue(couponsUrls().get(0).contains("skip=0&"));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("新用户流量礼包", text(list.getChildAt(1), R.id.tv_name));
        assertTrue(PrefsStore.getCoupon(app()).contains("新用户流量礼包"));
    }

    @Test
    public void pinnedShortcutsShowOnceTheBannerPartIsScrolledPast() throws Exception {
        SwipeRefreshLayout spinner = loadedOnSale();
        RecyclerView list = main.findViewById(R.id.listview);
        View pinned = main.findViewById(R.id.layout_header);
        int bannerHeight = main.findViewById(R.id.bannerview).getHeight();
        // One pixel short of the banner's height, the pinned shortcuts stay hidden. The list is no
        // longer at its top, so pull-to-refresh is off.
        list.scrollBy(0, bannerHeight - 1);
        assertEquals(View.GONE, pinned.getVisibility());
        assertFalse(spinner.isEnabled());
        // Scrolling exactly the banner's height shows the pinned copy of the header's shortcuts.
        list.scrollBy(0, 1);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        pinned.findViewById(R.id.layout_huafei).performClick();
        next(main, ValueActivity.class);
        pinned.findViewById(R.id.layout_boutique).performClick();
        next(main, BoutiqueActivity.class);
        // Back at the top, the pinned copy hides and pull-to-refresh is enabled again.
        list.scrollBy(0, -bannerHeight);
        assertEquals(View.GONE, pinned.getVisibility());
        assertTrue(spinner.isEnabled());
    }

    @Test
    public void failedFlowFetchKeepsCachedGroupsAndStopsSpinnerRefreshFetchesAgain() throws Exception {
        home();
        // The cache is written after home(), so the flow tab reads this value when it opens.
        PrefsStore.saveFlow(app(), "[{\"name\":\"缓存\",\"packages\":[]}]");
        ApiUrlBuilder.BASE_URL = "http://127.0.0.1:1/";
        tab(1).performClick();
        RecyclerView groups = main.findViewById(R.id.recycler_view);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) groups.getParent();
        idleUntil(() -> !spinner.isRefreshing());
        // When the fetch fails, the cached group is shown and the cache is left as it was.
        assertEquals("缓存", text(groups.getChildAt(0), R.id.txt_name));
        assertTrue(PrefsStore.getFlow(app()).contains("缓存"));
        ApiUrlBuilder.BASE_URL = server.url();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Once the server is back, refresh replaces the cached single group with the server's
        // three groups.
        idleUntil(() -> groups.getChildCount() == 3);
    }

    @Test
    public void flowPageMarkedVisibleBeforeItsViewsLoadsOnceTheyExist() throws Exception {
        home();
        FlowFragment flow = new FlowFragment();
        // Marks the page visible before it has views. It must still load once commitNow creates
        // them, rather than failing or skipping the load.
        flow.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, flow).commitNow();
        RecyclerView groups = flow.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> groups.getChildCount() == 3);
    }

    @Test
    public void recycledFlowRowsKeepTheirOwnGroupsPackages() throws Exception {
        home();
        StringBuilder json = new StringBuilder("[");
        // Builds eight groups of four packages, with rates like "2-4" (group 2, package 4), so a
        // cell that shows another group's data is easy to spot.
        for (int g = 1; g <= 8; g++) {
            json.append(g > 1 ? "," : "").append("{\"name\":\"组").append(g).append("\",\"packages\":[");
            for (int p = 1; p <= 4; p++) json.append(p > 1 ? "," : "").append("{\"rates\":\"").append(g).append('-').append(p).append("\"}");
            json.append("]}");
        }
        PrefsStore.saveFlow(app(), json.append("]").toString());
        // The fetch fails, so the page shows only the eight cached groups.
        ApiUrlBuilder.BASE_URL = "http://127.0.0.1:1/";
        tab(1).performClick();
        RecyclerView groups = main.findViewById(R.id.recycler_view);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) groups.getParent();
        idleUntil(() -> !spinner.isRefreshing());
        // Scrolling to the end and back makes the list recycle row views between groups.
        groups.scrollBy(0, 100000);
        groups.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the first three rows must show its own group's name and its fourth package, for
        // example "3-4" in row 3.
        for (int g = 1; g <= 3; g++) {
            View row = groups.getChildAt(g - 1);
            assertEquals("组" + g, text(row, R.id.txt_name));
            ViewGroup grid = row.findViewById(R.id.recycler_view);
            assertEquals(4, grid.getChildCount());
            assertEquals(g + "-4", text(grid.getChildAt(3), R.id.txt_name));
        }
    }

    /**
     * Records each create as H, F or C plus its view type, and each bind as h, f or c plus the
     * content position. The order of calls can then be checked as one string.
     */
    static class Probe extends HeaderRecyclerViewAdapter {
        boolean header = true, footer;
        final StringBuilder log = new StringBuilder();

        RecyclerView.ViewHolder holder(String s) {
            log.append(s);
            return new RecyclerView.ViewHolder(new View(org.robolectric.RuntimeEnvironment.getApplication())) {};
        }
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup p, int t) { return holder("H"); }
        public void bindHeaderViewHolder(RecyclerView.ViewHolder h, int p) { log.append("h"); }
        public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup p, int t) { return holder("F"); }
        public void bindFooterViewHolder(RecyclerView.ViewHolder h, int p) { log.append("f"); }
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup p, int t) { return holder("C" + t); }
        public void bindContentViewHolder(RecyclerView.ViewHolder h, int p) { log.append("c" + p); }
        /**
         * Content positions 0, 1 and 2 map to view types 0, 1 and 2, so the log shows which
         * content item was asked for.
         */
        public int getContentItemViewType(int p) { return new int[] {0, 1, 2}[p]; }
        public boolean hasHeader() { return header; }
        public boolean hasFooter() { return footer; }
        public int getContentItemCount() { return 3; }
    }

    @Test
    public void headerTakesFirstPositionFooterTheLastAndContentShiftsByHeader() {
        Probe adapter = new Probe();
        RecyclerView parent = new RecyclerView(app());
        // Header plus three content items; there is no footer yet.
        assertEquals(4, adapter.getItemCount());
        // Position 0 is the header ("Hh"). Position 3 is content item 2, shifted by the header
        // ("C2c2").
        for (int p : new int[] {0, 3}) adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(p)), p);
        adapter.footer = true;
        assertEquals(5, adapter.getItemCount());
        // With a footer the count is 5: position 3 is still content item 2, and position 4 is the
        // footer ("Ff").
        for (int p : new int[] {3, 4}) adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(p)), p);
        adapter.header = false;
        assertEquals(4, adapter.getItemCount());
        // Without the header, position 0 is content item 0 ("C0c0") and position 3 is the footer
        // ("Ff").
        for (int p : new int[] {0, 3}) adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(p)), p);
        assertEquals("HhC2c2C2c2FfC0c0Ff", adapter.log.toString());
    }
}
