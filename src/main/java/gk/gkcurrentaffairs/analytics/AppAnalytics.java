/*
 * Collects category, content and menu events in one lazily created shared instance, and each one
 * is only written to the Android log at info level under one tag.
 */
package gk.gkcurrentaffairs.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records the app's analytics events in the log.
 */
public class AppAnalytics {

    private static final String TAG = "AppAnalytics";
    private static AppAnalytics instance;

    private AppAnalytics() {
    }

    /**
     * Creates the instance on the first call; the context argument is not used.
     */
    public static AppAnalytics get(Context context) {
        if (instance == null) {
            instance = new AppAnalytics();
        }
        return instance;
    }

    public void setCategoryEvent(String event, Map<String, String> params) {
        // The params map is printed through string concatenation, so a null map appears as "null".
        Log.i(TAG, "category: " + event + " " + params);
    }

    public void setContentEvent(String title) {
        Log.i(TAG, "content: " + title);
    }

    public void setMenuEvent(String menu) {
        Log.i(TAG, "menu: " + menu);
    }
}
