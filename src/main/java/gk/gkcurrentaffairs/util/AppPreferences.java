/*
 * Static accessors over the default SharedPreferences. Each getter supplies its own default when a
 * key has never been written, and each setter writes through apply(). Keys with a trailing
 * underscore take a suffix, so each section title or category id gets its own key. getBaseUrl
 * falls back from the saved URL to the loaded config and then to a built-in host.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;

/**
 * Static access to the app's saved settings (default SharedPreferences).
 */
public class AppPreferences {

    private static final String API_URL = "api_url";
    private static final String HOSTNAME_FLUSH = "hostname_flush";
    private static final String DAY_MODE = "day_mode";
    private static final String FONT_SIZE = "font_size";
    private static final String ZOOM_SIZE = "zoom_size";
    private static final String IS_ZOOM_SIZE = "is_zoom_size";
    private static final String DESC_OVERLAY = "desc_overlay";
    /**
     * The section title is appended, e.g. title "Quiz" gives key "home_rank_Quiz".
     */
    private static final String HOME_RANK = "home_rank_";
    private static final String IMP_UPDATES = "imp_updates";
    private static final String KEY_TRANS = "key_trans";
    /**
     * The category id is appended, e.g. id 12 gives "play_level_12".
     */
    private static final String PLAY_LEVEL = "play_level_";
    private static final String CATEGORY_LOADED = "category_loaded";
    private static final String LOCAL_DATA = "local_data";
    private static final String LOCAL_DATA_LIST = "local_data_list";

    /**
     * Every accessor in this class goes through this one default preferences file.
     */
    public static SharedPreferences getSharedPreferenceObj(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The API base URL ending in "/": the saved api_url, else the gk_main_host alias of the
     * loaded config, else the built-in home-page host.
     */
    public static String getBaseUrl(Context context) {
        String url = getSharedPreferenceObj(context).getString(API_URL, null);
        // A saved URL that is null or empty falls through to the config lookup.
        if (!SupportUtil.isEmptyOrNull(url)) {
            return url;
        }
        AppApplication app = AppApplication.getInstance();
        // Each link is checked because the application, its config or the host map may not be
        // loaded yet.
        if (app != null && app.getConfigManager() != null && app.getConfigManager().getHostAlias() != null) {
            // Read as Object and turned into text with toString, so any value type in the map
            // works. A blank value falls through to the built-in host.
            Object host = app.getConfigManager().getHostAlias().get("gk_main_host");
            if (host != null && !SupportUtil.isEmptyOrNull(host.toString())) {
                return host.toString();
            }
        }
        return AppConstant.HOST_DOMAIN_HOME_PAGE;
    }

    public static boolean isHostnameFlush(Context context) {
        return getBoolean(context, HOSTNAME_FLUSH);
    }

    public static void setHostnameFlush(Context context, boolean value) {
        setBoolean(context, HOSTNAME_FLUSH, value);
    }

    public static boolean isDayMode(Context context) {
        // Day mode is on by default. Flags read through getBoolean default to false instead.
        return getSharedPreferenceObj(context).getBoolean(DAY_MODE, true);
    }

    public static void setDayMode(Context context, boolean value) {
        setBoolean(context, DAY_MODE, value);
    }

    /**
     * Article text size in sp.
     */
    public static int getFontSize(Context context) {
        // 16 is used until a size is saved.
        return getSharedPreferenceObj(context).getInt(FONT_SIZE, 16);
    }

    public static void setFontSize(Context context, int value) {
        getSharedPreferenceObj(context).edit().putInt(FONT_SIZE, value).apply();
    }

    /**
     * WebView initial scale in percent; used once a size has been saved.
     */
    public static int getZoomSize(Context context) {
        return getSharedPreferenceObj(context).getInt(ZOOM_SIZE, 100);
    }

    public static void setZoomSize(Context context, int value) {
        // Saving a zoom also sets is_zoom_size to true, which marks that a size has been chosen.
        getSharedPreferenceObj(context).edit().putInt(ZOOM_SIZE, value).putBoolean(IS_ZOOM_SIZE, true).apply();
    }

    public static boolean getDescOverlay(Context context) {
        return getSharedPreferenceObj(context).getBoolean(DESC_OVERLAY, true);
    }

    public static void setDescOverlay(Context context, boolean value) {
        setBoolean(context, DESC_OVERLAY, value);
    }

    /**
     * The saved index of a home section title; 0 when none is saved.
     */
    public static int getHomeRank(Context context, String title) {
        // No saved rank reads as 0, so unsaved titles all share index 0.
        return getSharedPreferenceObj(context).getInt(HOME_RANK + title, 0);
    }

    public static void setHomeRank(Context context, int rank, String title) {
        getSharedPreferenceObj(context).edit().putInt(HOME_RANK + title, rank).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferenceObj(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; the new value is readable in memory at once.
        getSharedPreferenceObj(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", never null.
        return getSharedPreferenceObj(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferenceObj(context).edit().putString(key, value).apply();
    }

    /**
     * Important-update article ids as a JSON array text, e.g. "[3, 8, 12]".
     */
    public static String getImpUpdates(Context context) {
        // The "[]" default parses as an empty JSON array, so callers need no special case for a
        // first run.
        return getSharedPreferenceObj(context).getString(IMP_UPDATES, "[]");
    }

    public static void setImpUpdates(Context context, String value) {
        setString(context, IMP_UPDATES, value);
    }

    /**
     * The translate API key; none is saved by default.
     */
    public static String getKeyTrans(Context context) {
        return getSharedPreferenceObj(context).getString(KEY_TRANS, "");
    }

    public static int getPlayLevel(Context context, int catId) {
        // A category with no saved level starts at 1.
        return getSharedPreferenceObj(context).getInt(PLAY_LEVEL + catId, 1);
    }

    public static boolean isCategoryLoaded(Context context) {
        // All three load flags read false until they are set.
        return getBoolean(context, CATEGORY_LOADED);
    }

    public static void setCategoryLoaded(Context context, boolean value) {
        setBoolean(context, CATEGORY_LOADED, value);
    }

    public static boolean isLocalData(Context context) {
        return getBoolean(context, LOCAL_DATA);
    }

    public static void setLocalData(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA, value);
    }

    public static boolean isLocalDataList(Context context) {
        return getBoolean(context, LOCAL_DATA_LIST);
    }

    public static void setLocalDataList(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA_LIST, value);
    }
}
