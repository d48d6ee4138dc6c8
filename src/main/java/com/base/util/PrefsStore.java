/*
 * Stores strings for the user message, coupon, banner and flow in the "account" preferences file,
 * and a first-launch flag in "setting_my". Each setter opens the file, writes one key and calls
 * apply, and each getter reads that same key, returning null when it was never set. The key
 * strings, including "bannner", must stay as they are or data saved before a change can no longer
 * be read.
 */
package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	public static final String PREF_ACCOUNT = "account";

	public static final String PREF_SETTING = "setting_my";
	
	public static final String KEY_USER_MSG = "user_msg";
	
	public static final String KEY_COUPON = "coupon";
	
	public static final String KEY_BANNER = "bannner";
	
	public static final String KEY_FLOW = "flow";
	
	public static final String KEY_IS_FIRST = "is_first";

	public static final  void saveUserMsg(Context context, String msg){
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = context.getSharedPreferences(PREF_ACCOUNT, 0);
	     SharedPreferences.Editor editor =  sp.edit();
	     editor.putString(KEY_USER_MSG, msg);
	     // apply updates the in-memory preferences at once and writes to disk in the background,
	     // without reporting failure.
	     editor.apply();
	}
	
	public static final String getUserMsg(Context context){
		return context.getSharedPreferences(PREF_ACCOUNT , 0).getString(KEY_USER_MSG, null);
	}
	
	public static final void saveCoupon(Context context, String coupon){
		SharedPreferences sp = context.getSharedPreferences(PREF_ACCOUNT, 0);
	     SharedPreferences.Editor editor =  sp.edit();
	     editor.putString(KEY_COUPON, coupon);
	     editor.apply();
	}
	
	public static final String getCoupon(Context context){
		return context.getSharedPreferences(PREF_ACCOUNT , 0).getString(KEY_COUPON, null);
	}
	
	
	public static final void saveBanner(Context context, String banner){
		SharedPreferences sp = context.getSharedPreferences(PREF_ACCOUNT, 0);
	     SharedPreferences.Editor editor =  sp.edit();
	     editor.putString(KEY_BANNER, banner);
	     editor.apply();
	}
	
	public static final String getBanner(Context context){
		return context.getSharedPreferences(PREF_ACCOUNT , 0).getString(KEY_BANNER, null);
	}
	
	public static final void saveFlow(Context context, String flow){
		SharedPreferences sp = context.getSharedPreferences(PREF_ACCOUNT, 0);
	     SharedPreferences.Editor editor =  sp.edit();
	     editor.putString(KEY_FLOW, flow);
	     editor.apply();
		
	}
	
	public static final String getFlow(Context context){
		return context.getSharedPreferences(PREF_ACCOUNT , 0).getString(KEY_FLOW, null);
	}
	public static final void setFirstLaunch(Context context,boolean isFirst){
		SharedPreferences sp = context.getSharedPreferences(PREF_SETTING, 0);
	     SharedPreferences.Editor editor =  sp.edit();
	     editor.putBoolean(KEY_IS_FIRST, isFirst);
	     editor.apply();
	}
	
	public static final boolean isFirstLaunch(Context cotext){
		// Defaults to true, so a fresh install reports a first launch until
		// setFirstLaunch(context, false) is called.
		return cotext.getSharedPreferences(PREF_SETTING, 0).getBoolean(KEY_IS_FIRST, true);
	}
	
}
