// Stand-in for the login SDK (com.login): the SDK's own session preferences.
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUtil {

    private static final String PREF_NAME = "login_sdk_prefs";
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** null until the SDK has a context. */
    public static SharedPreferences getPref() {
        return appContext != null ? appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) : null;
    }

    public static void updatePref(String key, String value) {
        SharedPreferences pref = getPref();
        if (pref != null) {
            pref.edit().putString(key, value).apply();
        }
    }

    public static String getPrefString(String key) {
        SharedPreferences pref = getPref();
        return pref != null ? pref.getString(key, "") : "";
    }

    public static void updatePref(String key, boolean value) {
        SharedPreferences pref = getPref();
        if (pref != null) {
            pref.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getPrefBoolean(String key) {
        SharedPreferences pref = getPref();
        return pref != null && pref.getBoolean(key, false);
    }
}
