/*
 * Tests the recharge screen with its 话费 page (HuaFeiFragment) and 流量 page (LiuLiangFragment):
 * prefilling the signed-in number and carrier, loading price options only for a valid number, the
 * option chooser, clearing the field and picking contacts. Book is registered under the contacts
 * authority, so a picked contact resolves to fixed numbers. open signs in, installs Book, builds
 * ValueActivity and waits until the 话费 page shows its default value of 50, so each test starts
 * with options loaded. The dialog helpers read the most recent dialog, so each check must follow
 * straight after the action that opened it.
 */
package com.bellalix.flow.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalix.flow.AppTest;
import com.bellalix.flow.R;
import com.nordavex.ui.ValueActivity;
import com.nordavex.ui.pageritem.HuaFeiFragment;
import com.nordavex.ui.pageritem.LiuLiangFragment;
import com.telrador.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge (ValueActivity) with its 话费 and 流量 pages.
 */
public class RechargeTest extends AppTest {

    /** Contact i has the numbers NUMBERS[i]. */
    public static class Book extends ContentProvider {
        /**
         * Contact 0 has one number the pages accept and contact 1 has two; the other entries are
         * dropped, as the tests' results show.
         */
        static final String[][] NUMBERS = {{"12345", "13912345678"}, {"13600000001", "0571-8888", "15900000002"}};

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // For Phone queries every digit in the selection string becomes the index into
            // NUMBERS, e.g. a selection ending in "= 1" gives contact 1; selection args are
            // ignored, and a selection with no digits makes parseInt throw NumberFormatException.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE});
                // Each number is reported with type 2, Phone.TYPE_MOBILE.
                for (String n : NUMBERS[Integer.parseInt(where.replaceAll("\\D", ""))]) c.addRow(new Object[]{n, 2});
                return c;
            }
            // Any other URI is answered as a contact lookup: one row echoing the URI's last
            // segment as the id and marking it as having a phone number.
            MatrixCursor c = new MatrixCursor(new String[]{Contacts._ID, Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{uri.getLastPathSegment(), 1});
            return c;
        }

        /**
         * Returning true marks the provider as loaded; writes do nothing and return null or 0, as
         * the tests only read.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static <T extends Fragment> T page(ValueActivity a, Class<T> type) {
        // Returns the first attached fragment of that type, or null while none is attached, which
        // the waits in open and the home shortcut test rely on.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static ListView latestList() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Opens recharge for the signed-in user and waits for the 话费 page's options. */
    private ValueActivity open() throws Exception {
        signIn("13800138000");
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        ValueActivity a = Robolectric.buildActivity(ValueActivity.class).setup().get();
        // Waits until the page exists and its face value reads 50, the value shown once options
        // have loaded.
        idleUntil(() -> page(a, HuaFeiFragment.class) != null && "50".equals(text(page(a, HuaFeiFragment.class), R.id.txt_biaojiao)));
        return a;
    }

    /** Taps the page's contact button and answers the picker with contact i. */
    private static void pickContact(Activity a, Fragment f, int i) {
        view(f, R.id.img_contact).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Answers with a contact URI ending in i, which Book echoes back as the contact id.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "" + i)));
    }

    @Test
    public void homeShortcutOpensRechargeThatLoadsTheUsersOptionsAndShowsThePick() throws Exception {
        signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_huafei).performClick();
        ValueActivity value = follow(main, ValueActivity.class);
        assertEquals("超值话费", value.getSupportActionBar().getTitle());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) value.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("流量", ((TextView) tabs.getChildAt(1)).getText().toString());
        idleUntil(() -> page(value, HuaFeiFragment.class) != null
                && "50".equals(text(page(value, HuaFeiFragment.class), R.id.txt_biaojiao)));
        HuaFeiFragment hua = page(value, HuaFeiFragment.class);
        assertEquals("13800138000", text(hua, R.id.edt_phone));
        assertEquals("中国移动", text(hua, R.id.tv_num_add));
        assertEquals("优惠价: 49.5 ", text(hua, R.id.txt_select_recharge));
        // The latest dialog is the loading dialog, which must already be dismissed once options
        // show.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("数据加载中...", ((TextView) loading.findViewById(R.id.message)).getText().toString());
        assertFalse(loading.isShowing());

        view(hua, R.id.txt_select_recharge).performClick();
        // Item 4 is the 100 option; choosing it closes the chooser and the discounted price
        // becomes 98.5.
        latestList().performItemClick(null, 4, 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100", text(hua, R.id.txt_biaojiao));
        assertEquals("优惠价: 98.5 ", text(hua, R.id.txt_select_recharge));
    }

    @Test
    public void onlyAValidNumberLoadsOptionsAndClearEmptiesTheField() throws Exception {
        ValueActivity a = open();
        HuaFeiFragment hua = page(a, HuaFeiFragment.class);
        EditText edit = (EditText) view(hua, R.id.edt_phone);
        Dialog last = ShadowDialog.getLatestDialog();
        view(hua, R.id.img_delete).performClick();
        assertEquals("", edit.getText().toString());
        // Ten digits, a leading 2 and a trailing letter are each rejected: no new dialog appears,
        // so no load started.
        for (String s : new String[]{"1330013300", "23300133000", "1330013300x"}) edit.setText(s);
        assertSame(last, ShadowDialog.getLatestDialog());
        // A valid eleven-digit number shows a loading dialog and then the options and carrier for
        // that number.
        edit.setText("13300133000");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> "中国电信".equals(text(hua, R.id.tv_num_add)));
        assertEquals("50", text(hua, R.id.txt_biaojiao));
        assertEquals("优惠价: 50.0 ", text(hua, R.id.txt_select_recharge));
    }

    @Test
    public void optionRowsLabelTheirPriceAndCheckTheShownValue() throws Exception {
        HuaFeiFragment hua = page(open(), HuaFeiFragment.class);
        view(hua, R.id.txt_select_recharge).performClick();
        ListView list = latestList();
        assertEquals(6, list.getCount());
        // Rows without a discount say 售价 and discounted rows say 优惠价, each with the price to one
        // decimal.
        assertEquals("10元 ( 售价 : 10.0元 )", list.getItemAtPosition(0));
        assertEquals("20元 ( 优惠价 : 19.8元 )", list.getItemAtPosition(1));
        // Item 3 is checked because it matches the 50 shown; after picking item 5, reopening the
        // chooser checks 5 instead.
        assertEquals(3, list.getCheckedItemPosition());
        list.performItemClick(null, 5, 5);
        view(hua, R.id.txt_select_recharge).performClick();
        assertEquals(5, latestList().getCheckedItemPosition());
    }

    @Test
    public void contactWithOneValidNumberFillsTheFieldAndWithSeveralOffersThem() throws Exception {
        ValueActivity a = open();
        HuaFeiFragment hua = page(a, HuaFeiFragment.class);
        pickContact(a, hua, 0);
        // Contact 0's only accepted number fills the field directly, with no dialog.
        assertEquals("13912345678", text(hua, R.id.edt_phone));
        pickContact(a, hua, 1);
        Dialog numbers = ShadowDialog.getLatestDialog();
        ListView list = (ListView) numbers.findViewById(R.id.listview);
        // Contact 1's two accepted numbers are offered in a list dialog instead.
        assertEquals(2, list.getCount());
        assertEquals("13600000001", list.getItemAtPosition(0));
        // Picking the second number closes the dialog and puts that number in the field.
        list.performItemClick(null, 1, 1);
        assertFalse(numbers.isShowing());
        assertEquals("15900000002", text(hua, R.id.edt_phone));
    }

    @Test
    public void flowPagePrefillsTakesAContactClearsAndToastsTheOption() throws Exception {
        ValueActivity a = open();
        LiuLiangFragment liu = page(a, LiuLiangFragment.class);
        assertEquals("13800138000", text(liu, R.id.edt_phone));
        assertEquals("中国移动", text(liu, R.id.tv_num_add));
        // The 流量 page shares the contact handling: contact 0 fills its field directly.
        pickContact(a, liu, 0);
        assertEquals("13912345678", text(liu, R.id.edt_phone));
        view(liu, R.id.img_delete).performClick();
        assertEquals("", text(liu, R.id.edt_phone));
        view(liu, R.id.txt_select_recharge).performClick();
        latestList().performItemClick(null, 1, 1);
        // On the 流量 page choosing an option only shows a toast and closes the chooser.
        assertEquals("1111111", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
