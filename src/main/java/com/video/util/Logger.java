package com.video.util;

import android.util.Log;

/**
 * Debug log of the video module.
 */
public class Logger {

    private static final String TAG = "VideoContentSdk";

    public static void log(String message) {
        Log.d(TAG, message == null ? "null" : message);
    }
}
