/*
 * Exercises the library's view-bound parts: the filterable list adapter, image requests, the
 * header-first coupon adapter, fragment back-stack helpers, and the non-cancelable loading dialog.
 * home() builds MainActivity directly, without the launcher, once a user is signed in. filter()
 * turns the adapter's asynchronous filter into a blocking call, which the filter tests build on.
 */
package com.bellalix.flow.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.core.Boutique;
import com.base.core.HistoryDiscount;
import com.base.ui.FilterableArrayAdapter;
import com.base.util.JsonUtils;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.boutique.ui.BoutiqueActivity;
import com.nordavex.ui.ValueActivity;
import com.other.discount.CouponAdapter;
import com.other.web.AboutActivity;
import com.telrador.home.MainActivity;
import com.umeng.fb.image.a;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The library parts with views: filterable adapter, image loader, header adapter,
 * fragment helpers and loading dialogs.
 */
public class LibraryUiTest extends AppTest {

    private MainActivity home() {
        signIn("13800138000");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the filter on its worker and waits for the completion callback, so getCount() reflects
     * the filtered list.
     */
    private static int filter(FilterableArrayAdapter<?, ?> adapter, String text) throws Exception {
        boolean[] done = {false};
        adapter.getItemFilter().filter(text, count -> done[0] = true);
        idleUntil(() -> done[0]);
        return adapter.getCount();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void boutiqueListLoadsUnderLoadingDialogAndFiltersByPrefix() throws Exception {
        MainActivity main = home();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_boutique));
        BoutiqueActivity boutique = follow(main, BoutiqueActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("数据加载中...", message(loading));
        // The loading dialog cannot be cancelled, so the user cannot dismiss it while the list
        // loads.
        assertFalse(shadowOf(loading).isCancelable());
        @SuppressWarnings("unchecked")
        FilterableArrayAdapter<Boutique, ?> adapter = (FilterableArrayAdapter<Boutique, ?>)
                ((ListView) boutique.findViewById(R.id.listview)).getAdapter();
        // The dialog is dismissed once the four items arrive.
        idleUntil(() -> adapter.getCount() == 4);
        assertFalse(loading.isShowing());
        assertEquals(1, filter(adapter, "流量"));
        assertEquals("流量查询助手", adapter.getItem(0).toString());
    }

    @Test
    public void filterMatchesAnyWordIgnoringCaseKeepsAddsAndEmptyShowsAll() throws Exception {
        // Only "Xan" lacks a word that starts with "an", ignoring case.
        List<String> names = new ArrayList<>(List.of("Bob Anders", "anna", "Xan", "Dan An"));
        FilterableArrayAdapter<String, Object> adapter = new FilterableArrayAdapter<String, Object>(app(), 0, names) {
            protected void bindExtra(int p, Object h, String s) { }
            protected void bindView(int p, Object h, String s) { }
            protected void initHolder(int p, View v, Object h) { }
            protected Object createHolder() { return null; }
        };
        // Three names have a word starting with "AN", ignoring case: "Anders", "anna" and "An".
        // "Xan" is dropped because "an" appears only inside the word.
        assertEquals(3, filter(adapter, "AN"));
        assertEquals(List.of("Bob Anders", "anna", "Dan An"), adapter.getItems());
        // An item added while a filter is active is kept but not shown, so the count stays 3.
        adapter.add("Andy");
        assertEquals(3, adapter.getCount());
        // An empty filter shows all five names, with the added one last.
        assertEquals(5, filter(adapter, ""));
        assertEquals("Andy", adapter.getItem(4));
    }

    @Test
    public void imageLoaderFetchesOverHttpThenFromCacheAndDropsStaleResult() throws Exception {
        String red = server.url() + "img/red.png", blue = server.url() + "img/blue.png";
        ImageView view = new ImageView(app());
        a.a().a(red, view, 50);
        idleUntil(() -> view.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(240, bitmap.getWidth());
        ImageView other = new ImageView(app());
        a.a().a(blue, other, 0);
        idleUntil(() -> other.getDrawable() != null);
        // With the server stopped, the assertion below can pass only if the blue bitmap arrives
        // without a new request.
        server.stop();
        List<Bitmap> shown = new ArrayList<>();
        // Records every bitmap set on this view instead of drawing it.
        ImageView recycled = new ImageView(app()) {
            @Override
            public void setImageBitmap(Bitmap bm) {
                shown.add(bm);
            }
        };
        a.a().a(red, recycled, 50);
        a.a().a(blue, recycled, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the blue bitmap reaches the view. The earlier red request for the same view has no
        // effect.
        assertEquals(List.of(((BitmapDrawable) other.getDrawable()).getBitmap()), shown);
    }

    @Test
    public void headerAdapterShowsHeaderFirstThenContentInOrder() {
        HistoryDiscount history = JsonUtils.fromJson("{\"coupons\":[{\"title\":\"A\",\"dateTime\":\"2024-01-01 10:00:00\"},"
                + "{\"title\":\"B\",\"dateTime\":\"2024-01-02 10:00:00\"}]}", HistoryDiscount.class);
        CouponAdapter adapter = new CouponAdapter(history.getCoupons());
        // The header row shows this total.
        adapter.setSavedTotal(3.5f);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // An exact 480×2000 measure and layout give room for every row, so all three children
        // exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // One header and two coupons, in that order.
        assertEquals(3, list.getChildCount());
        assertEquals("3.5", ((TextView) list.getChildAt(0).findViewById(R.id.txt_save)).getText().toString());
        assertEquals("A", ((TextView) list.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("B", ((TextView) list.getChildAt(2).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void fragmentHelpersReplaceOntoBackStackAndPop() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment first = new Fragment(), second = new Fragment();
        // Each replace goes onto the back stack, so the next helper call can pop back to the
        // fragment it replaced.
        activity.replaceFragment(first, android.R.id.content);
        activity.replaceFragment(second, android.R.id.content);
        fm.executePendingTransactions();
        assertTrue(second.isAdded() && !first.isAdded());
        // Pops the top entry, which brings back the first fragment.
        activity.clearFragments();
        fm.executePendingTransactions();
        assertTrue(first.isAdded() && !second.isAdded());
        activity.clearFragments(); // the last entry is kept
        fm.executePendingTransactions();
        assertTrue(first.isAdded());
        // Removes the last entry: the back stack is empty and no fragment is left.
        activity.popFragment();
        fm.executePendingTransactions();
        assertEquals(0, fm.getBackStackEntryCount());
        assertFalse(first.isAdded());
    }

    @Test
    public void rechargePageShowsFragmentLoadingDialogUntilOptionsAnswer() throws Exception {
        MainActivity main = home();
        // The recharge shortcut in the home header opens ValueActivity.
        main.findViewById(R.id.layout_huafei).performClick();
        follow(main, ValueActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("数据加载中...", message(loading));
        // The dialog stays up until the recharge options come back from the server.
        idleUntil(() -> !loading.isShowing());
    }
}
