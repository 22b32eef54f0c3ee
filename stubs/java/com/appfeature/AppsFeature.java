// Stand-in for the app-update library (com.appfeature): plain, never offers an update.
package com.appfeature;

import android.content.Context;

import com.appfeature.interfaces.VersionCallback;

public class AppsFeature {

    private static AppsFeature instance;

    private AppsFeature() {
    }

    public static synchronized AppsFeature getInstance(Context context, int appId) {
        if (instance == null) {
            instance = new AppsFeature();
        }
        return instance;
    }

    /** No update is ever offered, so the callback is never told. */
    public void addVersionCallback(VersionCallback callback) {
    }

    /** No version server here. */
    public void init() {
    }
}
