// Stand-in for the app-update library (com.appfeature): plain, never offers an update.
package com.appfeature;

import android.content.Context;

import com.appfeature.interfaces.VersionCallback;

import java.util.ArrayList;

public class AppsFeature {

    private static AppsFeature instance;
    private final ArrayList<VersionCallback> versionCallbacks = new ArrayList<>();

    private AppsFeature() {
    }

    public static synchronized AppsFeature getInstance(Context context, int appId) {
        if (instance == null) {
            instance = new AppsFeature();
        }
        return instance;
    }

    public void addVersionCallback(VersionCallback callback) {
        versionCallbacks.add(callback);
    }

    /** No version server here: no update, so no callback is told. */
    public void init() {
    }
}
