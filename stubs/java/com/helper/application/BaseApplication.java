// Stand-in for the helper library (com.helper): Application base that hands lifecycle listeners to ActivityLifecycleObserver.
package com.helper.application;

import android.app.Application;

import com.helper.callback.ActivityLifecycleListener;

public abstract class BaseApplication extends Application {

    public abstract boolean isDebugMode();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void addActivityLifecycleListener(int key, ActivityLifecycleListener listener) {
        ActivityLifecycleObserver.getInstance().addActivityLifecycleListener(key, listener);
    }

    public void removeActivityLifecycleListener(int key) {
        ActivityLifecycleObserver.getInstance().removeActivityLifecycleListener(key);
    }
}
