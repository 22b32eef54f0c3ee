// Stand-in for the config library (com.config): no remote config here, so the UUID secret stays empty.
package com.config.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CryptoUtil {

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }

    /** Nothing to fetch: reports "loaded" on the main thread. */
    public static void initRemoteConfig(Context context, onRemoteConfigLoad callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onRemoteConfigLoad);
        }
    }

    /** Always "" (no remote-config secret). */
    public static String getUuidEncrypt(Context context) {
        return "";
    }
}
