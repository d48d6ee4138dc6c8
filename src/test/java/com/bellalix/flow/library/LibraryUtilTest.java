/*
 * Exercises the view-free library helpers against AppTest's server. These are posting forms and
 * reading JSON or one field of the answer, percent-encoding, Gson reading and writing, the
 * preference store, the device id and Wi-Fi MAC, and the email and password rules. Each test
 * stands alone, reading only the app context and the server set up by AppTest.
 */
package com.bellalix.flow.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.base.core.User;
import com.base.util.ApiUrlBuilder;
import com.base.util.DeviceInfo;
import com.base.util.JsonUtils;
import com.base.util.PrefsStore;
import com.base.util.Validator;
import com.bellalix.flow.AppTest;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library parts without views: ApiUrlBuilder's POST side, JsonUtils, PrefsStore,
 * DeviceInfo and Validator's email and password rules.
 */
public class LibraryUtilTest extends AppTest {

    @Test
    public void postSendsFormSkippingNullsAndFetchJsonAndFetchFieldReadTheAnswer() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("limit", 2);
        // A null value must be left out of the posted form.
        form.put("skip", null);
        // Two items come back, so the limit of 2 was sent.
        JsonObject page = ApiUrlBuilder.fetchJson(ApiUrlBuilder.buildUrl("GetCouponCards"), form, JsonObject.class);
        assertEquals(2, page.getAsJsonArray("data").size());
        form.put("phone", "13800138000");
        JSONObject data = (JSONObject) ApiUrlBuilder.fetchField(ApiUrlBuilder.buildUrl("GetChargeOptions4Phone"), form, "data");
        assertEquals("中国移动", data.getString("carrierDesc"));
        // A path the server does not know makes httpPost throw an IOException instead of returning
        // an error body.
        assertThrows(IOException.class, () -> ApiUrlBuilder.httpPost(ApiUrlBuilder.buildUrl("Nowhere/x"), form));
        // An empty form still posts and returns the raw body as text.
        assertTrue(ApiUrlBuilder.httpPost(ApiUrlBuilder.buildUrl("GetBanners"), new HashMap<>()).contains("关注有礼"));
    }

    @Test
    public void encodeParamsPercentEncodesUtf8AndDecodeUrlReadsMultiByteBack() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "流量包");
        params.put("n", null);
        String encoded = ApiUrlBuilder.encodeParams(params, "utf-8").toString();
        // Each of the three Chinese characters becomes three UTF-8 bytes, and a null value is
        // written as an empty string after "=".
        assertEquals("q=%E6%B5%81%E9%87%8F%E5%8C%85&n=", encoded);
        assertEquals("q=流量包&n=", ApiUrlBuilder.decodeUrl(encoded));
        // Decoding accepts lowercase hex and turns "%20" into a space.
        assertEquals("a 中b", ApiUrlBuilder.decodeUrl("a%20%e4%b8%adb"));
    }

    @Test
    public void jsonUtilsReadsAndWritesLeavingOutNulls() {
        User user = JsonUtils.fromJson(new StringReader("{\"uid\":\"7\",\"phone\":null,\"carrier\":\"中国联通\"}"), User.class);
        assertEquals("中国联通", user.getCarrier());
        // Nulls are dropped when writing, and fields come out in declaration order.
        assertEquals("{\"uid\":\"7\",\"carrier\":\"中国联通\"}", JsonUtils.toJson(user));
    }

    @Test
    public void prefsStoreKeepsEachValueUnderItsOwnKey() {
        // A fresh store reports a first launch.
        assertTrue(PrefsStore.isFirstLaunch(app()));
        PrefsStore.setFirstLaunch(app(), false);
        PrefsStore.saveUserMsg(app(), "u");
        PrefsStore.saveCoupon(app(), "c");
        PrefsStore.saveBanner(app(), "b");
        PrefsStore.saveFlow(app(), "f");
        assertFalse(PrefsStore.isFirstLaunch(app()));
        // Reading back all four values as "ucbf" shows that no key overwrote another.
        assertEquals("ucbf", PrefsStore.getUserMsg(app()) + PrefsStore.getCoupon(app())
                + PrefsStore.getBanner(app()) + PrefsStore.getFlow(app()));
    }

    @Test
    public void deviceUuidJoinsIdsIntoUuidFormAndWifiMacIsRead() {
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef0123456789");
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSimSerialNumber("89860012345678901234");
        // The result matches the Android id, then the 15-digit device id, then the first character
        // of the SIM serial. These are cut to 32 characters and split 8-4-4-4-12.
        assertEquals("abcdef01-2345-6789-8600-000000000018", DeviceInfo.getDeviceUuid(app()));
        // The emulator's shared Android id is left out, and a short id is padded with zeros.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(phone).setDeviceId("123");
        shadowOf(phone).setSimSerialNumber(null);
        assertEquals("00000000-0000-0000-0000-000000000123", DeviceInfo.getDeviceUuid(app()));

        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(false);
        assertEquals("aa:bb:cc:dd:ee:ff", DeviceInfo.getWifiInfoMac(app()));
        // Reading the MAC needs no Wi-Fi and leaves it switched off.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void validatorEmailAndPasswordRules() {
        assertTrue(Validator.isValidEmail("user.name@mail.com"));
        assertTrue(Validator.isValidEmail("a1@b-c.cn"));
        // The domain needs a dot.
        assertFalse(Validator.isValidEmail("user@mail"));
        // A one-character local part is rejected.
        assertFalse(Validator.isValidEmail("a@mail.com"));
        // The local part cannot start with a hyphen.
        assertFalse(Validator.isValidEmail("-ab@mail.com"));
        // A five-letter top-level domain is too long.
        assertFalse(Validator.isValidEmail("ab@mail.comxx"));
        // An underscore is not allowed in the domain.
        assertFalse(Validator.isValidEmail("ab@mail.c_m"));
        // A 20-character local part is too long.
        assertFalse(Validator.isValidEmail("abcdefghijklmnopqrst@mailserver.com"));
        // Passwords are letters and digits only, from 6 to 16 characters.
        assertTrue(Validator.isValidPassword("abc123"));
        assertTrue(Validator.isValidPassword("Abcdefgh12345678"));
        // Seventeen characters is one over the limit.
        assertFalse(Validator.isValidPassword("Abcdefgh123456789"));
        assertFalse(Validator.isValidPassword("abc12"));
        assertFalse(Validator.isValidPassword("abc_123"));
    }
}
