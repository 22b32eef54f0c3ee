// Stand-in for the helper library (com.helper): debug logging.
package com.helper.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Helper";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
