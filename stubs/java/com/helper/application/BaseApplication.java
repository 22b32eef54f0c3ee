// Stand-in for the helper library (com.helper): Application base that hands lifecycle listeners to ActivityLifecycleObserver.
package com.helper.application;

import android.app.Application;

import com.helper.callback.ActivityLifecycleListener;

public abstract class BaseApplication extends Application {

    public abstract boolean isDebugMode();

    public void addActivityLifecycleListener(int key, ActivityLifecycleListener listener) {
        ActivityLifecycleObserver.getInstance().addActivityLifecycleListener(key, listener);
    }
}
