/*
 * Tests how IWantSmsActivity carries out a coupon's or flow package's handling: copying a WeChat
 * account, sending one or two SMS, opening a download URL, or opening a web page. load signs in
 * and fetches the coupon list from the test server before each test, and handle and handleFlow
 * build the activity from one chosen coupon or package, so each test picks a behaviour by list
 * index. The dialog helpers act on the latest dialog Robolectric recorded, and click idles the
 * main looper so work posted by the button runs before the assertions. events gathers the
 * analytics event names logged under the MobclickAgent tag, so a test can check exactly which
 * events fired.
 */
package com.bellalix.flow.other;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.core.Banner;
import com.base.core.Coupon;
import com.base.core.Flow;
import com.base.core.HttpResult;
import com.base.util.ApiUrlBuilder;
import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.boutique.ui.BoutiqueActivity;
import com.other.sms.IWantSmsActivity;
import com.other.share.ShareActivity;
import com.other.web.WebHandlerActivity;
import com.other.web.WebSimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * IWantSmsActivity's handling, from boutique rows and banner pages, and from the HandleBiz of
 * the on-sale rows and flow packages as the server gives them.
 */
public class HandleTest extends AppTest {
    /**
     * Coupons from the server's first page (skip 0, limit 10), fetched again before each test;
     * tests index into this list, so what a test exercises depends on the order of the server's
     * fixtures.
     */
    private List<Coupon> coupons;

    @Before
    public void load() throws Exception {
        signIn("13800138000");
        coupons = Coupon.jsonToCoupon(get("GetCouponCards?skip=0&limit=10"));
    }

    private String get(String path) throws Exception {
        // Unwraps the server's HttpResult envelope and returns only its data part, which the
        // jsonTo parsers then read.
        return HttpResult.jsonToHttpResult(ApiUrlBuilder.httpGet(server.url() + path)).getData();
    }

    private IWantSmsActivity handle(int coupon, String from) {
        Coupon c = coupons.get(coupon);
        // Passes the coupon's title, content, handle spec and share value, plus the name of the
        // screen that started the handling.
        return handle(IWantSmsActivity.createIntent(app(), c.getTitle(), c.getContent(), c.getBizHandle(),
                c.getShare(), from));
    }

    /** A flow package's handling, as the flow dialog's "办理" starts it. */
    private IWantSmsActivity handleFlow(int group, int index) throws Exception {
        // Group and index pick one package from the server's nested flow groups, as in
        // handleFlow(0, 2) for the first group's third package.
        Flow f = Flow.jsonToFlow(get("GetFlowPackages")).get(group).getPackages().get(index);
        // Share is passed as null, so a page opened from such a package has nothing to share,
        // which pageWithoutShareHasNoShareMenu relies on.
        return handle(IWantSmsActivity.createIntent(app(), f.getName(), f.getComment(), f.getHandleBiz(), null,
                "FlowFragment"));
    }

    private static IWantSmsActivity handle(Intent intent) {
        // setup() runs create, start, resume and visible, so the activity's first dialog already
        // exists when this returns.
        return Robolectric.buildActivity(IWantSmsActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        // The cast assumes the latest dialog is an appcompat AlertDialog; any other kind throws
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as a dismissal, the next
        // dialog or an activity start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** The SMS composer the activity opened ("number body"), answered as the messaging app does. */
    private static String sms(IWantSmsActivity a) {
        // Fails unless the next activity started for result is a SENDTO intent; answering it with
        // RESULT_OK lets the activity go on to its next step, such as the second SMS or the result
        // dialog.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, next.intent.getAction());
        shadowOf(a).receiveResult(next.intent, android.app.Activity.RESULT_OK, null);
        // The data URI's scheme-specific part is the number, so number 10690001 with body CXJF
        // gives "10690001 CXJF".
        return next.intent.getData().getSchemeSpecificPart() + " " + next.intent.getStringExtra("sms_body");
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // Only messages starting with "event " count, and the six-character prefix is cut off,
            // so "event yh_handle_dx" gives "yh_handle_dx".
            if (item.msg.startsWith("event ")) {
                out.add(item.msg.substring(6));
            }
        }
        return out;
    }

    private static String loaded(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private String clip() {
        CharSequence text = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // Null when the clipboard holds nothing, which cancelClosesEveryFirstDialogWithoutActing
        // checks.
        return text == null ? null : text.toString();
    }

    @Test
    public void boutiqueRowCopiesWeChatAccount() throws Exception {
        BoutiqueActivity boutique = Robolectric.buildActivity(BoutiqueActivity.class,
                new Intent(app(), BoutiqueActivity.class)).setup().get();
        ListView list = boutique.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter().getCount() == 4);
        // Any dialog shown while the list loaded must be dismissed by the time its four rows are
        // in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("话费小管家", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Position and id are both 2, matching the row fetched above.
        list.performItemClick(row, 2, 2);
        IWantSmsActivity sms = follow(boutique, IWantSmsActivity.class);
        assertEquals("关注公众号，余额不足提醒", text(android.R.id.message));
        click(BUTTON_POSITIVE);
        assertEquals("bill_keeper", clip());
        assertEquals("微信账号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("jp_handle_wx"), events());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void bannerPageSendsItsOnlyCategoryAtOnce() throws Exception {
        // The first server banner has a handle spec, so its page shows the handle button, which
        // sends a single SMS straight away.
        Banner banner = Banner.jsonToBanner(get("GetBanners")).get(0);
        WebHandlerActivity page = Robolectric.buildActivity(WebHandlerActivity.class,
                WebHandlerActivity.createIntent(app(), banner)).setup().get();
        assertEquals(server.url() + "page/banner1", loaded(page));
        assertEquals("月末流量不够用", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        page.findViewById(R.id.btn_handle).performClick();
        IWantSmsActivity sms = follow(page, IWantSmsActivity.class);
        assertEquals("10690007 KT5Y", sms(sms));
        assertEquals("办理结果", text(R.id.alertTitle));
        // The negative button on the result dialog ends the handling.
        click(BUTTON_NEGATIVE);
        assertEquals(List.of("bn_handle_dx"), events());
        assertTrue(sms.isFinishing());
        // A banner built with only a title and a URL has no handle spec, so its page hides the
        // button.
        Banner plain = Banner.jsonToBanner("[{\"title\":\"t\",\"url\":\"" + server.url() + "page/x\"}]").get(0);
        page = Robolectric.buildActivity(WebHandlerActivity.class, WebHandlerActivity.createIntent(app(), plain))
                .setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.btn_handle).getVisibility());
    }

    @Test
    public void downloadAsksThenViewsTheUrl() {
        // Coupon 0 asks first, and confirming starts ACTION_VIEW on the download URL.
        IWantSmsActivity sms = handle(0, "OnSaleFragment");
        click(BUTTON_POSITIVE);
        Intent view = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "page/download", view.getDataString());
        assertEquals(List.of("yh_handle_xz"), events());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void shopScoreSendsQueryThenChosenCategoryThenShowsResult() {
        // Coupon 3 sends two messages: a fixed query first, then a prompt for the second step,
        // then a chooser for the category.
        IWantSmsActivity sms = handle(3, "OnSaleFragment");
        click(BUTTON_POSITIVE);
        assertEquals("10690001 CXJF", sms(sms));
        assertEquals("好啦，你已经完成第一条短信，接下来是第二条短信，咱们继续吧！", text(android.R.id.message));
        click(BUTTON_POSITIVE);
        // performItemClick with a null view still reaches the list's item listener; position 1
        // picks the category sent as DH500M.
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("10690001 DH500M", sms(sms));
        click(BUTTON_NEGATIVE);
        assertEquals(List.of("yh_handle_dx"), events());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void chooserMapsEachLabelToItsCategory() throws Exception {
        // Group 0, package 2 has two categories, so the first dialog is the chooser; item 1, the
        // quarterly package, maps to YD50Q.
        IWantSmsActivity sms = handleFlow(0, 2);
        ListView items = dialog().getListView();
        assertEquals("选择办理的业务", text(R.id.alertTitle));
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("月包50元1G", items.getAdapter().getItem(0).toString());
        assertEquals("季包140元3G", items.getAdapter().getItem(1).toString());
        items.performItemClick(null, 1, 1);
        assertEquals("10690010 YD50Q", sms(sms));
        click(BUTTON_NEGATIVE);
        assertEquals(List.of("flow_handle"), events());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void pageUrlOpensWebPageWhoseShareMenuShares() {
        // Coupon 1's handle is a page URL, so the activity is already finishing after setup and
        // has started WebSimpleActivity.
        IWantSmsActivity sms = handle(1, "OnSaleFragment");
        assertTrue(sms.isFinishing());
        assertEquals(List.of("yh_handle_wy"), events());
        WebSimpleActivity web = follow(sms, WebSimpleActivity.class);
        assertEquals("话费充值九五折", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(server.url() + "page/recharge", loaded(web));
        RoboMenu menu = new RoboMenu(web);
        web.onCreateOptionsMenu(menu);
        web.onOptionsItemSelected(menu.findItem(R.id.action_share));
        ShareActivity share = follow(web, ShareActivity.class);
        // ShareActivity wraps an ACTION_SEND in a chooser; the text is the title, a space, then
        // the coupon's share URL, which differs from the page URL loaded above.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("话费充值九五折", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("话费充值九五折 " + server.url() + "page/coupon2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void pageWithoutShareHasNoShareMenu() throws Exception {
        // Group 1, package 2 opens a page, and because handleFlow passes no share value the menu
        // stays empty and no event is logged.
        IWantSmsActivity sms = handleFlow(1, 2);
        WebSimpleActivity web = follow(sms, WebSimpleActivity.class);
        assertEquals(server.url() + "page/unicom", loaded(web));
        RoboMenu menu = new RoboMenu(web);
        web.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
        assertTrue(events().isEmpty());
    }

    @Test
    public void cancelClosesEveryFirstDialogWithoutActing() {
        // Each of these coupons shows a first dialog; coupon 1 goes straight to a page and has no
        // dialog to cancel.
        int[] cases = {0, 2, 3, 5};
        for (int c : cases) {
            IWantSmsActivity sms = handle(c, "OnSaleFragment");
            click(BUTTON_NEGATIVE);
            assertTrue(sms.isFinishing());
            assertNull(shadowOf(sms).getNextStartedActivity());
        }
        // Checked after the loop, so across all four cases nothing was copied and no event was
        // logged.
        assertNull(clip());
        assertTrue(events().isEmpty());
    }
}
