/*
 * Reads device identifiers: the wlan0 MAC address through a shell cat of its sysfs file, a
 * UUID-shaped string built from the Android ID, the telephony device ID and the SIM serial, and
 * the Wi-Fi MAC address from WifiManager.
 */
package com.base.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceInfo {
	
	/**
	 * 用cat /sys/class/net/wlan0/address读取设备wifi地址
	 */
	public static String readWlanMac() {
		String wlan_mac = null;
		String str="" ;
		try
		{
			// Only the first line of output is kept, trimmed; if the command prints nothing or
			// throws IOException, the method returns null.
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream()) ;
			LineNumberReader input = new LineNumberReader(ir);
			while (str != null) {
				str = input.readLine() ;
				if (str != null){
					wlan_mac = str.trim() ;
					break ;
				}
				
			}
			input.close();
			pp.destroy();
		}
		catch (IOException ex){
			ex.printStackTrace();
		}
		Log.d("applog", "mac = " + wlan_mac);
		return wlan_mac;
	}
	
	public static String getDeviceUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

    	//获取AndroidId
        final String  AndroidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        //获取设备ID
        final String  deviceId = tm.getDeviceId();
        //获取SIM卡序列号
        final String  simSerial = tm.getSimSerialNumber();
        // Joins the three identifiers, treating null or the fixed literal Android ID as empty.
        // "%32s" left-pads the result to at least 32 characters and replace turns the spaces into
        // '0', then the first 32 are kept. If all three are empty, the result is
        // "00000000-0000-0000-0000-000000000000".
        String device_oid = String.format("%32s",
                ("9774d56d682e549c".equals(AndroidId) || AndroidId == null ? "" : AndroidId)
                + (deviceId == null ? "" : deviceId)
                + (simSerial == null ? "" : simSerial)).replace(' ', '0');
        
        //标准 uuid 格式
        device_oid = device_oid.substring(0, 32);
        // The 8-4-4-4-12 hyphens are inserted only when all 32 characters are word characters;
        // otherwise the string is returned unchanged.
        String DEVICE_ID = device_oid.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
        return DEVICE_ID;
    }
	
	/**
     * 根据wifi信息获取本地MAC地址
     */
	public static String getWifiInfoMac(Context ctx) {
		String mac = null;
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		// The connection info is fetched before the enable check, so the toggle below does not
		// change which WifiInfo is read.
		WifiInfo info = (null == wifiManager ? null : wifiManager
				.getConnectionInfo());
		// When Wi-Fi is disabled, it is switched on and then straight back off before the MAC
		// address is read.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			wifiManager.setWifiEnabled(false);
		}
		if (null != info) {
			mac = info.getMacAddress();
		}
		return mac;
	}

}
