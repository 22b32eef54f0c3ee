// Stand-in for the quiz SDK (com.mcq): configured once, opens small stand-in quiz screens.
package com.mcq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatDelegate;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.mcq.activity.MCQBookmarkActivity;
import com.mcq.activity.MCQLeaderBoardActivity;
import com.mcq.activity.MCQMockTestActivity;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.listeners.MCQLoginCallback;
import com.mcq.util.database.BaseDbHelper;

public class MCQSdk {

    private static MCQSdk instance;

    private Context context;
    private String dbName = "gk.sqlite";
    private ConfigManager configManager;
    private MCQLoginCallback loginCallback;

    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        return this;
    }

    public MCQSdk setBookmarkViewVisible(boolean visible) {
        return this;
    }

    /** The quiz tables live in the app's own database (same name; its helper owns the version). */
    public MCQSdk setDBProperties(Context context, String dbName, int dbVersion) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        return this;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public MCQSdk setPrivacyPolicyUrl(Context context, String url) {
        return this;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public void setDebugMode(Boolean debugMode) {
    }

    public ConfigManager getConfigManager() {
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public SQLiteDatabase getDatabase(Context context) {
        return BaseDbHelper.getSharedDatabase(this.context != null ? this.context : context, dbName);
    }

    public boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public void openBookmarkActivity(Context context) {
        start(context, new Intent(context, MCQBookmarkActivity.class));
    }

    public void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty property, boolean isMCQTab) {
        openMockTest(context, bean, property, isMCQTab, false);
    }

    public void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty property, boolean isMCQTab, boolean showFBAd) {
        Intent intent = new Intent(context, MCQMockTestActivity.class);
        intent.putExtra(MCQMockTestActivity.EXTRA_BEAN, bean);
        intent.putExtra(MCQMockTestActivity.EXTRA_PROPERTY, property);
        start(context, intent);
    }

    public void openMockTest(Activity activity, MCQTestProperty testProperty) {
        Intent intent = new Intent(activity, MCQMockTestActivity.class);
        intent.putExtra(MCQMockTestActivity.EXTRA_BEAN, testProperty.getMockBean());
        intent.putExtra(MCQMockTestActivity.EXTRA_PROPERTY, testProperty.getCategoryProperty());
        intent.putExtra(MCQMockTestActivity.EXTRA_TEST_ID, testProperty.getTestId());
        intent.putExtra(MCQMockTestActivity.EXTRA_TITLE, testProperty.getTestTitle());
        start(activity, intent);
    }

    /** The leaderboard needs a login: without one the host app is asked to show its login page. */
    public void openLeaderBoard(final Activity activity) {
        LoginSdk loginSdk = LoginSdk.getInstance();
        if (loginSdk.isRegComplete()) {
            start(activity, new Intent(activity, MCQLeaderBoardActivity.class));
        } else if (loginCallback != null) {
            loginCallback.openLoginWindow(activity, new MCQLoginCallback.LoginSuccessful() {
                @Override
                public void onLoginSuccessful(boolean success) {
                    if (success) {
                        start(activity, new Intent(activity, MCQLeaderBoardActivity.class));
                    }
                }
            });
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
