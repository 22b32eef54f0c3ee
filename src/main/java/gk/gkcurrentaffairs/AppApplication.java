/*
 * Application singleton that wires the app's SDKs together and holds process-wide state. At
 * process start attachBaseContext applies the day/night theme and the static colours, and onCreate
 * stores the instance and sets up OneSignal. The heavier setup in init() runs once, guarded by
 * isLoaded, and builds the database helper, analytics, config manager, PDF viewer and the MCQ and
 * paid-mock SDKs. Most SDK accessors create their object on first call and cache it in a field, so
 * callers reach them through getInstance(). A valid network connection triggers a sync, guarded by
 * isSync, that downloads categories and mock data into the database, and each download is guarded
 * by its own preference flag.
 */
package gk.gkcurrentaffairs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adssdk.AdsSDK;
import com.appfeature.AppsFeature;
import com.appfeature.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.login.util.OnLoginCallback;
import com.mcq.MCQSdk;
import com.mcq.MCQTestHandler;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQLoginCallback;
import com.mcq.util.MCQUtil;
import com.onesignal.OneSignal;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFCallback;
import com.squareup.picasso.Picasso;
import com.video.VideoContentSdk;
import com.video.util.OnMCQOpen;
import com.video.util.OnPDFOpen;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.onesignal.NotificationWillShowInForegroundHandler;
import gk.gkcurrentaffairs.onesignal.ResultNotificationOpenedHandler;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.DynamicUrlCreator;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.OnNotificationReceived;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UtilMCQTest;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class AppApplication extends BaseApplication implements OnPDFOpen, OnMCQOpen {

    /**
     * Process-wide flag reached only through isSessionAd and setSessionAd.
     */
    private static boolean sessionAd;
    String TAG = "devlog";
    /**
     * Assigned in onCreate, so getInstance() returns null while attachBaseContext runs, because
     * that callback comes before onCreate.
     */
    private static AppApplication appApplication;
    private static boolean showArticleAd = false;
    private static boolean showNCERTAd = false;
    /**
     * Theme colours shared by all screens, filled by initColors from the stored day/night
     * preference; they only change when initColors runs again, for example through initTheme.
     */
    public static int bgColor;
    public static int cardColor;
    public static int titleColor;
    public static int textColor;
    private Typeface typeface;
    private Picasso picasso;
    private ConfigManager configManager;
    private NotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    private boolean isNightModeCalledSecondTime = false;
    private MockerPaidSdk mockerPaidSdk;
    private MCQSdk mcqSdk;
    private AdsSDK adsSDK;
    private AppAnalytics appAnalytics;
    private MCQTestHandler mcqTestHandler;
    private LoginSdk loginSdk;
    private VideoContentSdk videoContentSdk;
    /**
     * Guards init() so that calls after the first do nothing; it is set only at the very end, so
     * an exception part-way leaves it false and the next call starts over.
     */
    private boolean isLoaded = false;
    /**
     * Preference key whose missing value reads as true, which makes clearResultCache do its work
     * on the first launch only.
     */
    private String RESULT_CACHE = "result_cache";
    private DbHelper dbHelper;
    private boolean isEnableOpenDynamicLink = true;
    private AppsFeature appsFeature;
    private Activity mCurrentActivity;
    /**
     * Captured once in init(); later changes to the day/night preference do not update it.
     */
    private boolean isFirstNightMode;
    /**
     * Set to true after the first sync on a valid connection; initOperations resets it to false,
     * so the next valid connection event syncs again.
     */
    private boolean isSync = false;
    /**
     * One-shot callbacks stored when an MCQ SDK asks for a login; loginSuccessfulUpdate fires them
     * and sets them back to null. A newer request overwrites an older one, so only the latest is
     * kept.
     */
    private MCQLoginCallback.LoginSuccessful mcqLoginCallback;
    private MCQPaidLoginCallback.LoginSuccessful mPaidLoginCallback;
    /**
     * Keyed by a caller-chosen string, so registering again under the same key replaces the
     * earlier callback instead of adding a second one.
     */
    private HashMap<String, OnLanguageChangedCallBack> onLanguageChangedCallBacks;
    /**
     * Holds listeners until clearNotificationCallBack; the same listener can be added more than
     * once and is then notified once per entry.
     */
    private final ArrayList<OnNotificationReceived> onNotificationReceivedArrayList = new ArrayList<>();
    /**
     * Retrofit client for the word-translation host, built on the first call that finds the host
     * alias.
     */
    private ApiEndpointInterface apiEndpointInterface;

    public static AppApplication getInstance() {
        return appApplication;
    }

    // read the one signal app id from the manifest meta-data
    public String getOneSignalApiKey() {
        // If this meta-data value is empty, initOneSignal throws and the application fails to
        // start.
        return SupportUtil.getManifestMetaData(this, "com.apikey.onesignal");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Uses the passed base context because this application's own context is not attached
        // until super.attachBaseContext returns; the night mode and colours are therefore set
        // before any activity inflates views.
        initTheme(base);
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    // clear all listener
    public void clearNotificationCallBack() {
        onNotificationReceivedArrayList.clear();
    }

    public void clearResultCache() {
        // Reads through appApplication, so this must run after onCreate; the flag is written
        // straight after the clear is handed to the database helper, not after it finishes.
        if (getDefaultSharedPref(appApplication).getBoolean(RESULT_CACHE, true)) {
            // The Callable returns null because only the side effect of clearing stored results
            // matters.
            dbHelper.callDBFunction(() -> { dbHelper.clearResult(); return null; });
            SharedPreferences.Editor editor = getDefaultSharedPref(appApplication).edit();
            editor.putBoolean(RESULT_CACHE, false);
            editor.apply();
        }
    }

    @Override
    public boolean isDebugMode() {
        // Fixed to false, which turns off the OneSignal debug tag in initOneSignal and passes
        // false as the debug argument when the ConfigManager is built.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("appApplication", "onCreate");
        // The instance is stored before initOneSignal so any callback that reaches the app through
        // getInstance() during setup already sees it.
        appApplication = this;
        initOneSignal();
        ActivityLifecycleObserver.getInstance().register(this);
    }

    public void updateNotificationReadStatus(String uuid, int notificationId, JSONObject message) {

        // Moves the read-status write onto TaskRunner's async executor, then routes it through
        // callDBFunction; getDBObject creates the DbHelper if init() has not run yet.
        TaskRunner.getInstance().executeAsync(() -> {

            getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getInstance().getDBObject().updateNotificationReadStatus(uuid, notificationId, message);
                    return null;
                }
            });
            return null;
        });

    }

    private void handleUserLogin(Context context, boolean isEdit) {
        // getLoginSdk creates the SDK on demand, so this returns early only when that creation
        // yields null; a null context skips opening the page and leaves any stored callback
        // waiting.
        if (getInstance().getLoginSdk() == null) {
            return;
        }
        if (context != null)
            getLoginSdk().openLoginPage(context, isEdit);
    }

    // call when login on profile successful
    public void loginSuccessfulUpdate(boolean success) {
        // Callbacks fire only once registration is complete, otherwise they stay stored for a
        // later call. The paid callback needs success to be true, while the MCQ callback receives
        // the flag either way. Example: registration complete and success false, so the paid
        // callback is kept and the MCQ callback is called with false and cleared.
        if (getLoginSdk().isRegComplete()) {
            if (mPaidLoginCallback != null && success) {
                mPaidLoginCallback.onLoginSuccessful();
                mPaidLoginCallback = null;
            }
            if (mcqLoginCallback != null) {
                mcqLoginCallback.onLoginSuccessful(success);
                mcqLoginCallback = null;
            }
        }
    }

    public SharedPreferences getDefaultSharedPref() {
        // Uses the application context so the preferences file matches the one reached from any
        // activity.
        return getDefaultSharedPref(getApplicationContext());
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void openPayActivity(boolean key) {
        // Always opens the paid mock screen with id 0; the key argument does not change the
        // result.
        openAdvanceMCQ(0);
    }

    public void openAdvanceMCQ(int id) {
        // Checks connectivity first: when offline a toast is shown and the paid SDK is not opened.
        // getMockerSDKPaid builds the SDK on demand.
        if (SupportUtil.isConnected(this)) {
            getMockerSDKPaid().open(id);
        } else {
            SupportUtil.showToastInternet(this);
        }
    }


    public void openMCQBookmark(Context context) {
        getMCQSdk().openBookmarkActivity(context);
    }

    private void handlePaidMcqEnglish() {
        // Runs only in the English build; the IS_PAID_MCQ_SETTINGS flag makes the paid language
        // setting get written a single time, so later runs never rewrite paid_lang_eng.
        if (!SupportUtil.isEnglish(this))
            return;

        if (SharedPrefUtil.getBoolean(this, "IS_PAID_MCQ_SETTINGS")) {
            return;
        }
        SharedPrefUtil.setBoolean(this, "paid_lang_eng", true);
        SharedPrefUtil.setBoolean(this, "IS_PAID_MCQ_SETTINGS", true);
    }

    public MockerPaidSdk newMockerSDKPaid() {
        // Builds a new paid SDK and overwrites the cached field. getAdsSDK returns whatever
        // initAds has set so far, and the language is read from SettingPreference at build time;
        // updateMockerLanguage pushes later changes.
        mockerPaidSdk = MockerPaidSdk.newInstance(appApplication).setProfileBookmarkViewVisible(true).setDisableHomeMenu(true).
                setConfigManager(getConfigManager()).setAdsSDK(getAdsSDK()).
                setLanguage(SettingPreference.isLanguageEnglish(this)).
                setExitAlert(false).
                setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglish) {
                    }
                }).setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        // Kept so that loginSuccessfulUpdate can complete the paid flow after the
                        // login page reports success.
                        mPaidLoginCallback = loginSuccessful;
                        handleUserLogin(context, false);

                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isEdit) {
                        handleUserLogin(context, isEdit);
                    }

                }).setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        // The SDK's init hook reruns initOperations, which reloads config, creates
                        // the ads SDK and the login SDK, and re-arms the sync.
                        getInstance().initOperations();
                    }
                });
        return mockerPaidSdk;
    }

    public void updateMockerLanguage() {
        // Pushes the current language preference into the paid SDK, creating the SDK first if it
        // does not exist.
        getMockerSDKPaid().setLanguage(SettingPreference.isLanguageEnglish(this));
    }

    public void init() {
        if (!isLoaded) {
            // The DbHelper must exist before clearResultCache below and before any database
            // callback that uses the dbHelper field directly.
            dbHelper = DbHelper.getInstance(this);
            appAnalytics = AppAnalytics.get(this);
            // Typeface.createFromAsset throws if the font asset is missing, which would abort
            // init() before isLoaded is set.
            typeface = Typeface.createFromAsset(getAssets(), "rr.ttf");
            handleVersion();
            initNetworking();
            // FirebaseApp is initialised here, before initConfig starts the remote-config step.
            initVersion();
            setShowArticleAd(true);
            setShowNCERTAd(true);
            handleVersion();
            PDFViewer.setDownloadDirectory(this, "GK Current Affairs");
            picasso = getPicasso();
            // Builds the config manager field, which setConfigHostForOtherApps on the next line
            // reads directly, so the two calls must stay in this order.
            initConfig();
            setConfigHostForOtherApps();
            handlePaidMcqEnglish();
            // Creates the paid SDK, MCQ SDK and test handler eagerly so later getters return
            // cached objects.
            mockerPaidSdk = getMockerSDKPaid();
            mcqSdk = getMCQSdk();
            mcqTestHandler = getMcqTestHandler();
            clearResultCache();
            // true when the app starts in night mode
            isFirstNightMode = !AppPreferences.isDayMode(this);
            // Initialize PDF viewer with the file provider and the dynamic share listener
            PDFViewer.getInstance()
                    .setFileProvider(this, getString(R.string.file_provider))
                    .setDynamicShareListener(
                            new PDFCallback.DynamicShare() {
                                @Override
                                public void onSharePDF(Activity activity, PDFModel pdfModel, int notificationId, Uri fileUri, Response.Progress progressListener) {
                                    // Sharing a PDF builds a link through DynamicUrlCreator, which
                                    // reports its progress to the viewer's listener.
                                    new DynamicUrlCreator(activity).addProgressListener(progressListener).sharePdf(pdfModel, notificationId, fileUri);
                                }
                            }
                    ).init(this);
            // The listener is keyed by this application's hashCode, so registering again under the
            // same key is expected to replace it.
            addActivityLifecycleListener(hashCode(), new ActivityLifecycleListener() {

                @Override
                public void onActivityResumed(Activity activity) {
                    // Updated only on resume, so it holds the most recently resumed activity for
                    // getCurrentActivity.
                    mCurrentActivity = activity;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }
            });
            isLoaded = true;
        }
    }

    public MockerPaidSdk getMockerSDKPaid() {
        // Built lazily so callers that run before init() still get a configured paid SDK.
        if (mockerPaidSdk == null) {
            mockerPaidSdk = newMockerSDKPaid();
        }
        return mockerPaidSdk;
    }


    public MCQSdk getMCQSdk() {
        if (mcqSdk == null) {
            // The MCQ SDK shares this app's database name and version, the AdsSDK and
            // ConfigManager static instances, and a login callback that stores its one-shot
            // callback in mcqLoginCallback.
            mcqSdk = MCQSdk.getInstance().setAdsSDK(AdsSDK.getInstance()).setBookmarkViewVisible(true)
                    .setDBProperties(this, DbHelper.DB_NAME, DbHelper.DATABASE_VERSION).setConfigManager(ConfigManager.getInstance()).setPrivacyPolicyUrl(this, "https://www.learning-host.example/lederboard-privacy-policy")
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                            // Kept until loginSuccessfulUpdate delivers the login result.
                            mcqLoginCallback = loginSuccessful;
                            handleUserLogin(context, false);
                        }
                    });
            mcqSdk.setDebugMode(Boolean.FALSE);
        }
        return mcqSdk;
    }

    public void initOperations() {
        // Resetting isSync lets the next valid network event from registerReceiver sync again.
        isSync = false;
        loadConfigFromServer();
        initAds();
        initLoginSDK();
    }

    public void initAds() {
        if (adsSDK == null) {
            // Created only once; the page count of 8 is set on the static AdsSDK instance, not on
            // the local reference.
            adsSDK = new AdsSDK(getApplicationContext(), false, this.getPackageName());
            AdsSDK.getInstance().setPageCount(8);
        }
    }


    private void initNetworking() {
    }

    private void initVersion() {
        FirebaseApp.initializeApp(this);
    }

    private void initConfig() {
        // getConfigManager fills the configManager field first, because setConfigHostForOtherApps
        // and the remote-config callback read the field directly.
        getConfigManager();
        loadConfigFromServer();
        initRemoteConfig();
    }

    private void setConfigHostForOtherApps() {
        // Two app variants detected by SupportUtil get a different config host; this uses the
        // configManager field, so it must run after initConfig.
        if (SupportUtil.isLucentHindiApp() || SupportUtil.isRakeshYadavApp()) {
            configManager.setConfigHost(this, "https://learning-host.example:8081/");
        }
    }

    private void initLoginSDK() {
        if (loginSdk == null) {
            // Passes the configManager field as it stands, so getConfigManager must already have
            // run for the login SDK to receive a manager.
            loginSdk = LoginSdk.getInstance(this, configManager).
                    setEnableFeatures(true, true).setLoginCallbackSingleton(new OnLoginCallback() {
                        @Override
                        public void onLoginFailure(Exception e) {
                        }

                        @Override
                        public void onLoginSuccess() {
                            // A successful login calls loginSuccessfulUpdate(true), which releases
                            // any waiting MCQ or paid callbacks.
                            loginSuccessfulUpdate(true);
                        }
                    });
            loginSdk.setUserImageUrl(SupportUtil.getUserImageUrl());
            // Runs once, together with the first creation of the login SDK.
            SupportUtil.handlePreVersionLogin();
        }
    }

    public LoginSdk getLoginSdk() {
        // Creates the login SDK on first use, which also sets its image URL and runs the
        // earlier-version login handling.
        if (loginSdk == null)
            initLoginSDK();
        return loginSdk;
    }

    private void initOneSignal() {
        String oneSignalId = "";
        // The id is resolved from the manifest meta-data; if that is also empty the exception
        // below stops the process start.
        if (TextUtils.isEmpty(oneSignalId)) {
            oneSignalId = getOneSignalApiKey();
        }
        if (TextUtils.isEmpty(oneSignalId)) {
            throw new NullPointerException("oneSignalId is Null in String resource. Please add the one signal id for the current Flavour");
        }
        Log.e("initOneSignal", oneSignalId);
        // The context is set before the app id and the handlers; opened notifications go to
        // ResultNotificationOpenedHandler and foreground ones to the cached handler.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(oneSignalId);
        OneSignal.setNotificationOpenedHandler(new ResultNotificationOpenedHandler());
        OneSignal.setNotificationWillShowInForegroundHandler(getNotificationWillShowInForegroundHandler());
        // isDebugMode is fixed to false, so the debug tag is not sent.
        if (isDebugMode()) {
            OneSignal.sendTag("DebugUser", "DebugUser");
        }
        // getDeviceState can be null before OneSignal has registered the device, hence the check
        // before reading the user id.
        if (OneSignal.getDeviceState() != null) {
            Log.e("OneSignal", "getDeviceState : " + OneSignal.getDeviceState().getUserId());
        }
    }

    public NotificationWillShowInForegroundHandler getNotificationWillShowInForegroundHandler() {
        // Created lazily and cached so the same foreground handler instance is used for every
        // later lookup.
        if (notificationWillShowInForegroundHandler == null) {
            notificationWillShowInForegroundHandler = new NotificationWillShowInForegroundHandler();
        }
        return notificationWillShowInForegroundHandler;
    }

    private void initRemoteConfig() {
        // When remote config arrives, the encrypted security code setting is refreshed and, if
        // config still is not loaded, the server fetch that loadConfigFromServer may have held
        // back is tried again.
        CryptoUtil.initRemoteConfig(getInstance(), new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(getInstance()));
                    if (!configManager.isConfigLoaded()) {
                        loadConfigFromServer();
                    }
                }
            }
        });
    }


    public ConfigManager getConfigManager() {
        if (configManager == null) {
            // Built with the security code, the encrypted UUID and the debug flag; security-code
            // encryption and statistics both start switched off.
            configManager = ConfigManager.getInstance(this, ConfigUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(this), isDebugMode())
                    .setSecurityCodeEnc(false).setEnableStatistics(false);
        }
        return configManager;
    }

    private String getUrl(boolean isSecond) {
        // With isSecond the fixed fallback host is returned, otherwise the stored base URL plus
        // the get-config path.
        if (isSecond) {
            return "http://config-host.example/get-app-config/gk-hindi/?id=";
        }
        return AppPreferences.getBaseUrl(this) + "get-config?id=";
    }

    private void loadConfigFromServer() {

        // Loads only when config is not yet loaded and it is not the case that the UUID is empty
        // while encryption is required. Example: empty UUID with encryption on skips the load and
        // starts remote config; empty UUID with encryption off and no config loads; config already
        // loaded with an empty UUID just starts remote config.
        if (!(TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc) && !getConfigManager().isConfigLoaded()) {
            getConfigManager().loadConfig();
        } else {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initRemoteConfig();
            }
        }
    }


    public void openMockTest(CategoryProperty categoryProperty, int parentCatId, String catName, MockHomeBean mockTestBean) {
        // Converts the app's mock bean into the MCQ SDK bean, then falls through to the overload
        // that defaults isMCQTab to true.
        openMockTest(categoryProperty, parentCatId, catName, SupportUtil.getMCQMockHomeBean(mockTestBean));
    }

    public void openMockTest(CategoryProperty categoryProperty, int parentCatId, String catName, MCQMockHomeBean mockTestBean) {
        openMockTest(categoryProperty, parentCatId, catName, mockTestBean, true);
    }

    public void openMockTest(CategoryProperty categoryProperty, int parentCatId, String catName, MCQMockHomeBean mockTestBean, boolean isMCQTab) {
        // Translates the app's category property, parent id and name into the MCQ SDK's category
        // property.
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, parentCatId, catName);

        // Passes appApplication as the context, so the SDK receives the application rather than
        // the calling activity.
        getInstance().getMCQSdk().openMockTest(appApplication, mockTestBean, mcqCategoryProperty, isMCQTab);
    }

    public void openMockTest(CategoryProperty categoryProperty, int parentCatId, String catName, MCQMockHomeBean mockTestBean, boolean isMCQTab, boolean showFBAd) {
        MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty, parentCatId, catName);

        // Same as the overload above but forwards showFBAd to the SDK.
        getInstance().getMCQSdk().openMockTest(appApplication, mockTestBean, mcqCategoryProperty, isMCQTab, showFBAd);
    }

    public void getCatData() {
        // Runs until the category-loaded flag is set; it needs the configManager field to be
        // non-null, otherwise nothing is requested.
        if (!AppPreferences.isCategoryLoaded(this)) {
            if (configManager != null) {
                Map<String, String> map = new HashMap<>(2);
                map.put("id", this.getPackageName());
                map.put("parent_id", "0");
                // Requests the get-home-data endpoint on the gk_main_host alias with the package
                // name as id and parent_id 0.
                configManager.getData(0, "gk_main_host", "get-home-data", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String s) {
                        // A failed call, an empty body, malformed JSON or an empty list all leave
                        // the loaded flag false, so the next sync tries again.
                        if (isSuccess && !SupportUtil.isEmptyOrNull(s)) {
                            List<CatBean> beanList = null;
                            try {
                                beanList = ConfigManager.getGson().fromJson(s, new TypeToken<List<CatBean>>() {
                                }.getType());
                                if (beanList != null && beanList.size() > 0) {
                                    final List<CatBean> list = beanList;
                                    // Inserting categories, adding the English mock categories,
                                    // refreshing AppData and setting the flag share one Callable,
                                    // so the flag is set only after the inserts have run.
                                    dbHelper.callDBFunction(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            dbHelper.insertCat(list);
                                            insertCatEngMock();
                                            AppData.getInstance().refreshCatData();
                                            AppPreferences.setCategoryLoaded(getInstance(), true);
                                            return null;
                                        }
                                    });
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });
            }
        }
    }

    private void insertCatEngMock() {
        // The name and id arrays are parallel; the name array needs at least as many entries as
        // the id array or the loop throws ArrayIndexOutOfBoundsException.
        final String catName[] = getResources().getStringArray(R.array.eng_mock_cat);
        int catIds[] = getResources().getIntArray(R.array.eng_mock_cat_ids);
        final List<CatBean> list = new ArrayList<>(catIds.length);
        for (int i = 0; i < catIds.length; i++) {
            // Each English mock category is stored under the ENGLISH_MOCK_TEST_ID parent.
            CatBean bean = new CatBean(catName[i], catIds[i], AppConstant.ENGLISH_MOCK_TEST_ID);
            list.add(bean);
        }
        // Called from inside getCatData's database Callable, so this insert is a nested
        // callDBFunction call.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.insertCat(list);
                return null;
            }
        });

    }

    public static boolean isSessionAd() {
        return sessionAd;
    }

    public static void setSessionAd(boolean sessionAd) {
        AppApplication.sessionAd = sessionAd;
    }

    public static boolean isShowArticleAd() {
        return showArticleAd;
    }

    /**
     * init() sets this and the NCERT flag to true on first setup.
     */
    public static void setShowArticleAd(boolean showArticleAd) {
        AppApplication.showArticleAd = showArticleAd;
    }

    public static boolean isShowNCERTAd() {
        return showNCERTAd;
    }

    public static void setShowNCERTAd(boolean showNCERTAd) {
        AppApplication.showNCERTAd = showNCERTAd;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void initTheme(Context context) {
        // Sets the process-wide default night mode from the stored preference, then fills the
        // static colours to match.
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        initColors(context);
    }

    public void initColors(Context context) {
        // Day mode uses light greys with the primary colour for titles; night mode uses dark greys
        // with white text and titles.
        if (AppPreferences.isDayMode(context)) {
            bgColor = Color.parseColor("#e6e8e8");
            cardColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#292929");
            titleColor = ContextCompat.getColor(context, R.color.colorPrimary);
        } else {
            bgColor = Color.parseColor("#111113");
            cardColor = Color.parseColor("#212123");
            textColor = Color.WHITE;
            titleColor = Color.WHITE;
        }
    }

    public void setTheme(AppCompatActivity appCompatActivity) {

        // Sets a night mode on this one activity's delegate, which overrides the process-wide
        // default set in initTheme.
        if (!AppPreferences.isDayMode(appCompatActivity)) {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public Picasso getPicasso() {
        // Uses Picasso's global instance, cached here on first call.
        if (picasso == null) {
            picasso = Picasso.get();
        }
        return picasso;
    }

    public boolean isModeCalledSecondTime() {
        // Only read and written through this pair of methods in this class.
        return isNightModeCalledSecondTime;
    }

    public void setNightModeCalledSecondTime(boolean val) {
        isNightModeCalledSecondTime = val;
    }

    @Override
    public void onPdfOpen(String link, String title) {
        // The notification id is the current time in milliseconds cast to int, which keeps the low
        // 32 bits, so it can be negative; HomeActivity's static instance serves as the context.
        SupportUtil.openPdfDownloadActivity(HomeActivity.getInstance(), (int) System.currentTimeMillis(), "From PDF ", link, link, title, true, false);
    }

    @Override
    public void onMcqOpen(int categoryId, int catLocalId, int mcqId, Activity activity) {
        // Forwards to UtilMCQTest, which takes the local category id as its last argument.
        UtilMCQTest.onMcqOpen(categoryId, mcqId, activity, catLocalId);
    }


    public VideoContentSdk getVideoContentSdk() {
        // The SDK is created once with this app as both PDF and MCQ open handler. The user id is
        // refreshed on every call while a login SDK exists, so a login after creation shows up on
        // the next call.
        if (videoContentSdk == null) {
            videoContentSdk = VideoContentSdk.getInstance(this, getInstance().getConfigManager(), getString(R.string.google_api_key));
            videoContentSdk.setOnPDFOpen(getInstance());
            videoContentSdk.setOnMCQOpen(getInstance());
            if (loginSdk != null) {
                videoContentSdk.setUserId(loginSdk.getUserId());
            }
            return videoContentSdk;
        } else {
            if (loginSdk != null) {
                videoContentSdk.setUserId(loginSdk.getUserId());
            }
            return videoContentSdk;
        }

    }

    // remove the stored api url once, then mark the hostname as flushed
    private void handleVersion() {
        if (!AppPreferences.isHostnameFlush(this)) {
            SharedPreferences sp = AppPreferences.getSharedPreferenceObj(this);
            // Works on AppPreferences' own preferences object, not the default shared preferences.
            sp.edit().remove("api_url").apply();
            AppPreferences.setHostnameFlush(this, true);
        }
    }

    public void invalidateApiUrl(SupportUtil.OnCustomResponse onCustomResponse, boolean isAlreadyRefreshed) {
    }

    public boolean isFirstNightMode() {
        return isFirstNightMode;
    }

    public DbHelper getDBObject() {
        // Created lazily so database access works even before init() has run.
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(this);
        }
        return dbHelper;
    }

    public boolean isEnableOpenDynamicLink() {
        return isEnableOpenDynamicLink;
    }

    public void setEnableOpenDynamicLink(boolean enableOpenDynamicLink) {
        isEnableOpenDynamicLink = enableOpenDynamicLink;
    }

    // init all feature for the current app and register version call back
    public void initAppFeature(Activity context) {
        // Only the first call creates the feature object, so only the first activity passed in is
        // registered as a version callback.
        if (appsFeature == null) {
            appsFeature = AppsFeature.getInstance(context, 12025);
            if (context instanceof VersionCallback) {
                appsFeature.addVersionCallback((VersionCallback) context);
            }
            appsFeature.init();
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public AdsSDK getAdsSDK() {
        // Returns null until initAds has run.
        return adsSDK;
    }

    public void syncData() {
        // Sync runs only when SupportUtil reports an English or Hindi build.
        if (SupportUtil.isEnglish(this) || SupportUtil.isHindi(this)) {
            getCatData();
            syncLocalData();
        }
    }

    // register for network listener for sync local data, home page data
    public void registerReceiver() {
        // Keyed by this instance's hashCode so unregisterReceiver can remove the same listener.
        // Example: the first valid connection syncs and sets isSync, and later events do nothing
        // until initOperations resets it.
        getConfigManager().getNetworkMonitor().setConnectivityListener(getInstance().hashCode(), new ConnectivityListener() {
            @Override
            public void onNetworkStateChanged(boolean isConnected, boolean isValidConnection) {
                if (isConnected && isValidConnection && !isSync) {
                    syncData();
                    isSync = true;
                }
            }
        });
    }

    private String getUserImageUrl(String url) {
        // Relative paths get the user image base URL prepended; http, https and file: URLs are
        // returned unchanged, and null stays null.
        if (url != null && !url.startsWith("http") && !url.startsWith("file:")) {
            url = SupportUtil.getUserImageUrl() + url;
        }
        return url;
    }

    public void setPicasso() {
        // Replaces the cached reference with Picasso's current global instance.
        picasso = Picasso.get();
    }

    // remove the network listener
    public void unregisterReceiver() {
        Logger.e("AppApplication", "onTerminate");
        try {
            // Any exception while removing the listener is printed and swallowed, so callers never
            // see it.
            getConfigManager().getNetworkMonitor().removeConnectivityListener(getInstance().hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerForNotificationCallBack(OnNotificationReceived onNotificationReceived) {
        onNotificationReceivedArrayList.add(onNotificationReceived);
    }

    public void notifyNotificationCallBack() {
        // Null entries are skipped; each registered entry is notified in insertion order.
        if (onNotificationReceivedArrayList.size() > 0) {
            for (OnNotificationReceived onNotificationReceived : onNotificationReceivedArrayList) {
                if (onNotificationReceived != null) {
                    onNotificationReceived.onNotificationReceived();
                }
            }
        }
    }

    // download local mock data and mock list once and store them in the database
    private void syncLocalData() {
        // The mock data and mock list downloads are independent, each guarded by its own
        // preference flag, so one can succeed while the other is retried on a later sync.
        if (!AppPreferences.isLocalData(this)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("id", getPackageName());
            getInstance().getConfigManager().getData(0, "gk_main_host", "gk-mock-data", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String msg) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(msg)) {
                        List<LocalMockData> list = null;
                        try {
                            list = ConfigManager.getGson().fromJson(msg, new TypeToken<List<LocalMockData>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                final List<LocalMockData> finalList = list;
                                // The flag is set inside the same Callable as the insert, so it is
                                // only recorded after the insert has run; a failed call, empty
                                // body, bad JSON or empty list leaves it false.
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        dbHelper.insertMockTestLocal(finalList);
                                        AppPreferences.setLocalData(getApplicationContext(), true);
                                        return null;
                                    }
                                });
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }

            });
        }
        if (!AppPreferences.isLocalDataList(this)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("id", getPackageName());
            // Same pattern as above for the gk-mock-list endpoint and its own flag.
            getInstance().getConfigManager().getData(0, "gk_main_host", "gk-mock-list", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String msg) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(msg)) {
                        List<LocalMockList> list = null;
                        try {
                            list = ConfigManager.getGson().fromJson(msg, new TypeToken<List<LocalMockList>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                final List<LocalMockList> finalList = list;
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        dbHelper.insertMockTestListLocal(finalList);
                                        AppPreferences.setLocalDataList(getApplicationContext(), true);
                                        return null;
                                    }
                                });
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }

            });
        }
    }

    public void refreshOnLanguageChangedCallBacks() {
        // Iterates the keys and calls each non-null callback; the order follows HashMap iteration
        // and is not fixed.
        if (onLanguageChangedCallBacks != null && onLanguageChangedCallBacks.size() > 0) {
            for (String key : onLanguageChangedCallBacks.keySet()) {
                if (onLanguageChangedCallBacks.get(key) != null) {
                    onLanguageChangedCallBacks.get(key).onLanguageChanged();
                }
            }
        }
    }

    public void refreshOnLanguageChange() {
        // Rebuilds AppData's cached data for the new language.
        AppData.getInstance().initData();
        SupportUtil.isSSCExam(appApplication);
    }

    // register a callback, stored under the given key, to be notified about language change
    public void setOnLanguageChangedCallBacks(OnLanguageChangedCallBack onLanguageChangedCallBack, String key) {
        if (onLanguageChangedCallBacks == null) {
            // The map is created on first registration, so refreshOnLanguageChangedCallBacks also
            // copes with it being null.
            onLanguageChangedCallBacks = new HashMap<>();
        }
        onLanguageChangedCallBacks.put(key, onLanguageChangedCallBack);
    }

    public ApiEndpointInterface getWordTranslatorApiEndpointInterface(Context context) {
        // Built only when the config manager has a host alias map containing host_word_translate;
        // otherwise null is returned and the next call tries again.
        if (apiEndpointInterface == null && getInstance().getConfigManager() != null && getInstance().getConfigManager().getHostAlias() != null) {

            String url = getInstance().getConfigManager().getHostAlias().get("host_word_translate");
            if (url != null) {
                apiEndpointInterface = RetrofitGenerator.getClient(url, SupportUtil.getSecurityCode(context), "")
                        .create(ApiEndpointInterface.class);
            }
        }
        return apiEndpointInterface;
    }

    public AppAnalytics getAppAnalytics() {
        if (appAnalytics == null) {
            // Created lazily so analytics is available even before init() has run.
            appAnalytics = AppAnalytics.get(this);
        }
        return appAnalytics;
    }

    public MCQTestHandler getMcqTestHandler() {
        if (mcqTestHandler == null) {
            // Created on first use with the application instance.
            mcqTestHandler = new MCQTestHandler(getInstance());
        }
        return mcqTestHandler;
    }

    /**
     * Implemented by screens that refresh their content when refreshOnLanguageChangedCallBacks
     * runs.
     */
    public interface OnLanguageChangedCallBack {
        void onLanguageChanged();
    }
}
