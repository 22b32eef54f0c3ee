/*
 * Static wrappers around the app's default SharedPreferences, writing one value per call with
 * apply(), so the change is visible in memory at once and saved to disk later. Keys and string
 * values pass through encrypt and decrypt, which return their input unchanged. Most methods use
 * the preferences from AppApplication; getBoolean and setString with a Context read and write
 * PreferenceManager's default file directly. Missing values read as false, 0 or an empty string.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;

public class SharedPrefUtil {

	public static void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.putBoolean(encrypt(key), value);
		editor.apply();
	}

	/**
	 * Reads the raw key; it matches what setBoolean stored only because encrypt returns its input.
	 */
	public static boolean getBoolean(String key) {
		return getDefaultSharedPref().getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getDefaultSharedPref(context).edit();
		editor.putBoolean(encrypt(key), value);
		editor.apply();
	}

	public static boolean getBoolean(Context context, String key) {
		// A value written by setBoolean(Context, ...) is seen here only when AppApplication
		// returns this same default file for the context.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	public static void setString(String key, String value) {
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.putString(encrypt(key), encrypt(value));
		editor.apply();
	}

	public static String getString(String key) {
		// A missing key gives "", which decrypt returns as is.
		return decrypt(getDefaultSharedPref().getString(encrypt(key), ""));
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(encrypt(key), encrypt(value));
		editor.apply();
	}

	/**
	 * Changing this mapping would make keys stored so far unreachable, and the getBoolean readers
	 * do not pass their keys through it.
	 */
	private static String encrypt(String value) {
		return value;
	}

	private static String decrypt(String value) {
		return value;
	}

	public static void setInt(String key, int value) {
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.putInt(encrypt(key), value);
		editor.apply();
	}

	public static int getInt(String key) {
		return getDefaultSharedPref().getInt(encrypt(key), 0);
	}

	public static long getLong(String key) {
		return getDefaultSharedPref().getLong(encrypt(key), 0);
	}

	public static void setLong(String key, long value) {
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.putLong(encrypt(key), value);
		editor.apply();
	}

	public static void setFloat(String key, float value) {
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.putFloat(encrypt(key), value);
		editor.apply();
	}

	public static float getFloat(String key) {
		return getDefaultSharedPref().getFloat(encrypt(key), 0);
	}


	private static final String TAG = "SharedPrefUtil";
	private static SharedPreferences getDefaultSharedPref() {
		return AppApplication.getInstance().getDefaultSharedPref();
	}

	private static SharedPreferences getDefaultSharedPref(Context context) {
		return AppApplication.getInstance().getDefaultSharedPref(context);
	}

	/**
	 * Removes every key in the AppApplication default file, not just those written through this
	 * class.
	 */
	public static void clearPreferences()
	{
		SharedPreferences.Editor editor = getDefaultSharedPref().edit();
		editor.clear();
		editor.apply();
	}
}
