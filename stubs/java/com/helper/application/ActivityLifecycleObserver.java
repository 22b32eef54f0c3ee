// Stand-in for the helper library (com.helper): forwards activity lifecycle events to keyed listeners.
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.callback.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleObserver instance;
    private final Map<Integer, ActivityLifecycleListener> listeners = new LinkedHashMap<>();
    private Application application;

    public static synchronized ActivityLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleObserver();
        }
        return instance;
    }

    /** Registers once per Application; a new Application (as in each test) drops the old one's listeners. */
    public synchronized void register(Application app) {
        if (app != null && app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
                listeners.clear();
            }
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void addActivityLifecycleListener(int key, ActivityLifecycleListener listener) {
        listeners.put(key, listener);
    }

    private synchronized ArrayList<ActivityLifecycleListener> snapshot() {
        return new ArrayList<>(listeners.values());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleListener l : snapshot()) {
            l.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener l : snapshot()) {
            l.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
