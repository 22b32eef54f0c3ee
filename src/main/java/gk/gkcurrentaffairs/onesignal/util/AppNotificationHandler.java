/*
 * Routes notification payloads and launch intents to app screens. init looks at the launching
 * intent in a fixed order: a data URI whose authority equals the public domain host string starts
 * dynamic-link handling, then a valid "url" extra goes to AppUrlHandler, and otherwise
 * open(Activity, Intent) reads a OneSignalModel serialized under "category_property".
 * openSplashActivity parses a JSON payload into that same model and puts it under that same key
 * when starting SplashActivity. open(Activity, OneSignalModel) switches on the model's type, and
 * the version-1 type switches again on nvOne into helpers that build intents, mostly carrying a
 * CategoryProperty under "cat_property". The class holds no state of its own and relies on the
 * model and app-wide singletons.
 */
package gk.gkcurrentaffairs.onesignal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.Logger;
import com.helper.util.SocialUtil;
import com.onesignal.OSNotification;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppUrlHandler;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DynamicUrlCreator;
import gk.gkcurrentaffairs.util.SupportUtil;

import org.json.JSONObject;

public class AppNotificationHandler {

    public static final String TAG = "AppNotificationHandler";

    /**
     * Maps a position from getCatPosition to the screen class: 6 to 9 give notes, 0, 16, 17 and 18
     * give the mock category screen, 2 gives the calendar, 13 and 15 give the PDF list, and
     * anything else gives the default category screen. For example, position 7 opens
     * NotesMCQActivity. Positions 19 and 20 never reach here because open handles them first.
     */
    private static Class<?> getCatClass(Context context, int position) {
        Class<?> activityClass;
        if (position > 5 && position < 10) {
            //Notes
            activityClass = NotesMCQActivity.class;
        } else if (position == 0 || position == 16 || position == 17 || position == 18) {
            //Mock test
            activityClass = SupportUtil.getMockCategoryActivityClass(context);
        } else if (position == 2) {
            //Calendar
            activityClass = CalenderActivity.class;
        } else if (position == 13 || position == 15) {
            //PDF list
            activityClass = PDFListActivity.class;
        } else {
            //Default category
            activityClass = SupportUtil.getCategoryActivityClass(context);
        }
        return activityClass;
    }

    /**
     * Finds the index of catId in the main_cat_id resource array. The loop does not break, so with
     * duplicate ids the last match wins. A catId found nowhere returns 0, which getCatClass treats
     * as a mock test.
     */
    private static int getCatPosition(Context context, int catId) {
        int position = 0;
        boolean isParent = true;
        int[] ids = context.getResources().getIntArray(R.array.main_cat_id);
        for (int i = 0; i < ids.length; i++) {
            if (catId == ids[i]) {
                position = i;
                isParent = false;
            }
        }

        // isParent stays true only when no main id matched. In that case the MOCK_CAT_ID and
        // NOTES_CAT_ID preference arrays are compared index by index, and a match at index 3 gives
        // 3 + POSITION_MARGIN_MIDDLE.
        if (isParent) {
            for (int i = 0; i < SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID").length; i++) {
                if (catId == SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[i] || catId == SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[i]) {
                    position = i + AppConstant.POSITION_MARGIN_MIDDLE;
                }
            }
        }
        return position;
    }

    public static OneSignalModel getModel(JSONObject jsonObject) {
        // Turns the JSON back into text and parses it with GsonParser, so field names in the
        // payload must match the model's fields.
        return GsonParser.fromJsonAll(jsonObject.toString(), OneSignalModel.class);
    }

    private static void handleNotification(Activity activity, String name, int position) {
        // The category is found by name in the rank list. The position is shifted down by one
        // before opening, so a payload position of 1 becomes 0. An unknown name opens nothing.
        int index = AppData.getInstance().getRankList().indexOf(name);
        if (index != -1) {
            SupportUtil.openCategory(index, position - 1, activity);
        }
    }

    private static void handleNotification(Activity activity, String name, int position, String message) {
        // The target class comes from the first exam-target question type; if that gives no class,
        // nothing opens.
        Class<?> clazz = SupportUtil.getCatClass(AppValues.examTargetQueTypeArray[0]);
        if (clazz != null) {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("cat_property", SupportUtil.getExamTargetCatProperty(name, position, message, 0));
            activity.startActivity(intent);
        }
    }

    private static void handleNotificationHomeListClick(Activity activity, OneSignalModel oneSignalModel) {
        String title = oneSignalModel.getTitle();
        if (!SupportUtil.isEmptyOrNull(title)) {

            // A title equal, ignoring case, to the third home title takes the exam-target route
            // using catId, category and imageUrl. Any other title is treated as a rank-list name
            // and only needs a position that is not -1.
            if (title.equalsIgnoreCase(AppConstant.HOME_TITLE_ARRAY[2])) {

                int catId = oneSignalModel.getCatId();
                String message = oneSignalModel.getImageUrl();
                String name = oneSignalModel.getCategory();

                if (catId != -1 && !SupportUtil.isEmptyOrNull(message) && !SupportUtil.isEmptyOrNull(name)) {
                    handleNotification(activity, name, catId, message);
                }

            } else {
                int position = oneSignalModel.getPosition();
                if (position != -1) {
                    handleNotification(activity, title, position);
                }
            }
        }
    }

    private static void handleNotificationMockList(final Activity activity, String name, int position, String imageUrl, int typePosition, boolean isMock, String host) {
        Class<?> clazz = SupportUtil.getCatClass(AppValues.examTargetQueTypeArray[0]);
        if (clazz != null) {
            Intent intent = new Intent(activity, clazz);
            // Unlike the exam-target variant, the property is built with the mock category type
            // and a true flag, and carries the host and the sub-category choice.
            CategoryProperty categoryProperty = SupportUtil.getProperty(name, position, imageUrl, typePosition, isMock, host, true, Constants.CATEGORY_TYPE_MOCK);
            intent.putExtra("cat_property", categoryProperty);
            activity.startActivity(intent);
        }
    }

    private static void handleNotificationOpenArticle(final Activity activity, OneSignalModel model) {
        int articleId = model.getData();
        int categoryId = model.getCatId();
        if (articleId != -1 && categoryId != -1) {
            // Both ids must be present, meaning not -1. A webView value of 0 passes true to
            // openArticle, and any other value passes false.
            SupportUtil.openArticle(activity, articleId, categoryId, model.getWebView() == 0);
        }
    }

    /**
     * Only the title and the screen for the category type are checked; catId and articleId go
     * through even when -1. The Category and
     * _Click_Article extras are the ones openCategory sets to open the article directly.
     */
    private static void handleNotificationOpenCategoryArticle(final Activity activity, OneSignalModel model) {

        String title = model.getTitle();
        int catId = model.getCatId();
        int catType = model.getCategoryType();
        int isSubCat = model.getIsSubCat();
        int articleId = model.getData();


        Class<?> clazz = SupportUtil.getCatClass(catType);
        if (!SupportUtil.isEmptyOrNull(title) && clazz != null) {
            // Only the value 1 marks a sub-category; any other value, including -1, is treated as
            // false.
            boolean isSubCategory = isSubCat == 1;
            CategoryProperty property = new CategoryProperty();
            property.setHost("gk_main_host");
            property.setId(catId);
            property.setTitle(title);
            property.setType(catType);
            property.setImageResId(R.drawable.plus_blue);
            property.setSubCat(isSubCategory);
            // Web view and date are switched on here, while the category-list variant sets date to
            // false and leaves web view unset.
            property.setWebView(true);
            property.setDate(true);
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("cat_property", property);
            intent.putExtra("Category", true);
            intent.putExtra("_Click_Article", articleId);
            activity.startActivity(intent);
        }
    }


    /**
     * Opens a category list without jumping to an article: sub-category and date are false and no
     * article extras are added. Only the title and the resolved screen class are checked, so catId
     * may be -1.
     */
    private static void handleNotificationOpenCategoryList(final Activity activity, OneSignalModel model) {

        String title = model.getTitle();
        int catId = model.getCatId();
        int catType = model.getCategoryType();
        Class<?> clazz = SupportUtil.getCatClass(catType);

        if (!SupportUtil.isEmptyOrNull(title) && clazz != null) {
            CategoryProperty property = new CategoryProperty();
            property.setHost("gk_main_host");
            property.setId(catId);
            property.setTitle(title);
            property.setType(catType);
            property.setImageResId(R.drawable.plus_blue);
            property.setSubCat(false);
            property.setDate(false);
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("cat_property", property);
            activity.startActivity(intent);
        }
    }

    private static void handleNotificationOpenMockList(final Activity activity, OneSignalModel model) {
        String title = model.getTitle();
        // The title is only checked for being present; the mock list itself is named from
        // category, and the imageUrl, host and catId fields must also be set.
        if (!SupportUtil.isEmptyOrNull(title)) {
            int catId = model.getCatId();
            String imageUrl = model.getImageUrl();
            String name = model.getCategory();
            int isSubCat = model.getIsSubCat();
            String host = model.getHost();

            if (catId != -1 && !SupportUtil.isEmptyOrNull(imageUrl) && !SupportUtil.isEmptyOrNull(name) && !SupportUtil.isEmptyOrNull(host)) {
                // isSubCat is passed inverted as the mock flag, so isSubCat 0 yields a mock list
                // and 1 does not. The type position is always 0.
                handleNotificationMockList(activity, name, catId, imageUrl, 0, isSubCat == 0, host);
            }
        }

    }


    private static void handleNotificationOpenPackage(final Activity activity, OneSignalModel model) {
        int catId = model.getCatId();
        // The imageUrl field carries the package title for this notification kind, so both it and
        // catId must be set before the paid SDK opens the package.
        String title = model.getImageUrl();
        if (catId != -1 && !SupportUtil.isEmptyOrNull(title)) {
            AppApplication.getInstance().getMockerSDKPaid().openPackageActivity(activity, title, catId);
        }

    }

    private static void handleNotificationVersion1(final Activity activity, OneSignalModel model) {

        // An nvOne of 0 means no action. Values that match no case also fall through silently.
        if (model.getNvOne() != 0) {
            switch (model.getNvOne()) {
                case AppConstant.NOTIFICATION_VERSION_1_HOME_LIST_CLICK:
                    handleNotificationHomeListClick(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_OPEN_ARTICLE:
                    handleNotificationOpenArticle(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_PAID_HOME_PAGE:
                    AppApplication.getInstance().openPayActivity(false);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_PAID_OPEN_PACKAGE:
                    handleNotificationOpenPackage(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_OPEN_MOCK_LIST:
                    handleNotificationOpenMockList(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_OPEN_CATEGORY_LIST:
                    handleNotificationOpenCategoryList(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_OPEN_CATEGORY_ARTICLE:
                    handleNotificationOpenCategoryArticle(activity, model);
                    break;
                case AppConstant.NOTIFICATION_VERSION_1_OPEN_VIDEO_MODULE:
                    openVideoContent(activity);
                    break;
            }
        }
    }

    public static void init(final Activity activity, Intent intent) {
        if (intent != null) {

            String url = intent.getStringExtra("url");

            // The dynamic-link check comes first, so a matching data URI wins even when a "url"
            // extra is also present.
            if (intent.getData() != null && intent.getData().getAuthority().equals(activity.getString(R.string.url_public_domain_host_manifest))) {
                registerDynamicLinks(activity);
            } else if (!TextUtils.isEmpty(url) && AppUrlHandler.isUrlValid(activity, url)) {
                AppUrlHandler.handleUrl(url, activity);
            } else {
                open(activity, intent);
            }
        }
    }

    public static void open(final Activity activity, OneSignalModel model) {
        if (activity != null && model != null) {
            // A null activity or model, or the default type, does nothing.
            if (model.getType() != NotificationType.TYPE_DEFAULT) {
                switch (model.getType()) {
                    case NotificationType.TYPE_BOTTOM_TABS:
                        int catId = model.getCatId();
                        int id = model.getId();
                        // Both catId and id must be non-zero. The important-updates category is
                        // checked before any position mapping, so it always opens its own screen.
                        if (catId != 0 && id != 0) {
                            int position = getCatPosition(activity, catId);
                            if (catId == SettingPreference.getId("ID_IMP_UPDATES")) {
                                SupportUtil.openImpCatActivity(activity, "Important Updates", false, id);
                            } else {
                                // Positions 19 and 20 open the NCERT class list with the book type
                                // as its title, instead of a category screen.
                                if (position == 19 || position == 20) {
                                    String title = position == 19 ? "NCERT Books" : "NCERT Solution English";
                                    Intent intent = new Intent(activity, ClassesActivity.class);
                                    intent.putExtra("booktype", title);
                                    activity.startActivity(intent);
                                } else {
                                    Class<?> classType = getCatClass(activity, position);
                                    openCategory(activity, classType, position, true, id, catId);
                                }
                            }
                        }
                        break;
                    case NotificationType.TYPE_HOME_PAGE_SPOKEN:
                        AppApplication.getInstance().invalidateApiUrl(null, true);
                        break;
                    case NotificationType.TYPE_TODAY_LESSON_GRAMMAR_ARTICLE:

                        // Opens in the in-app web view only when the url passes validation;
                        // otherwise the notification is ignored.
                        if (BaseUtil.isValidUrl(model.getUrl())) {
                            SupportUtil.openLinkInWebView(activity, model.getUrl(), model.getTitle());
                        }

                        break;
                    case AppConstant.NOTIFICATION_OPEN_WEB_URL_OUTER:
                        // Same url check, but the link opens in the external browser.
                        if (BaseUtil.isValidUrl(model.getUrl())) {
                            SocialUtil.openLinkInBrowserChrome(activity, model.getUrl());
                        }
                        break;

                    // Prefers the Play Store page for appId and falls back to the url in the
                    // browser.
                    case AppConstant.NOTIFICATION_OPEN_PLAY_STORE:
                        if (!TextUtils.isEmpty(model.getAppId())) {
                            SocialUtil.openAppInPlayStore(activity, model.getAppId());
                        } else if (!TextUtils.isEmpty(model.getUrl())) {
                            SocialUtil.openLinkInBrowserChrome(activity, model.getUrl());
                        }
                        break;

                    // Hands off to a second dispatch keyed by nvOne.
                    case AppConstant.NOTIFICATION_VERSION_1:
                        handleNotificationVersion1(activity, model);
                        break;
                }
            }
        }
    }

    private static void openCategory(Activity activity, Class<?> classType, int position, boolean openWebViewArticle, int webViewArticleId, int catId) {
        // position indexes CATEGORY_WEB and CATEGORY_EXIST, so it must lie within both arrays; an
        // entry of 1 becomes true. The only call in this class passes true for openWebViewArticle,
        // so the article extras are always added.
        Intent intent = new Intent(activity, classType);
        intent.putExtra("position", position);
        intent.putExtra("web_view", AppConstant.CATEGORY_WEB[position] == 1);
        intent.putExtra("cat_id", catId);
        intent.putExtra("data", AppConstant.CATEGORY_EXIST[position] == 1);
        if (openWebViewArticle) {
            intent.putExtra("Category", openWebViewArticle);
            intent.putExtra("_Click_Article", webViewArticleId);
        }
        activity.startActivity(intent);
    }

    public static void openSplashActivity(Context context, JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK lets this start from a context that is not an activity. CLEAR_TOP
                // brings an existing SplashActivity forward instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category_property", getModel(jsonObject));
                context.startActivity(intent);
            } else {
                Logger.e(TAG, "Notification Data is Null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, e.toString());
        }
    }

    public static void open(final Activity activity, Intent intent) {
        // The instanceof check skips a different object stored under the same key, so only a real
        // OneSignalModel reaches dispatch.
        if (activity != null && intent != null
                && intent.getSerializableExtra("category_property") != null
                && intent.getSerializableExtra("category_property") instanceof OneSignalModel) {
            OneSignalModel model = (OneSignalModel) intent.getSerializableExtra("category_property");
            open(activity, model);
        }
    }

    public static void open(Activity activity, JSONObject jsonObject) {
        // Parses and dispatches in one step; a null parse result is ignored by open.
        open(activity, getModel(jsonObject));
    }

    private static void openVideoContent(Activity activity) {
        // The video list needs both a connection and a loaded config. If either is missing, the
        // internet toast is shown, even when only the config is missing.
        if (SupportUtil.isConnected(activity) && AppApplication.getInstance().getConfigManager() != null
                && AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
            AppApplication.getInstance().getVideoContentSdk().openVideoHomeList(activity, AppConstant.VIDEO_CONTENT_ID);
        } else {
            SupportUtil.showToastInternet(activity);
        }
    }

    private static void registerDynamicLinks(final Activity activity) {

        // Registration only happens while the application flag is enabled. The flag is set back to
        // true afterwards in every case, so turning it off skips just one call.
        if (AppApplication.getInstance().isEnableOpenDynamicLink()) {
            DynamicUrlCreator dynamicUrlCreator = new DynamicUrlCreator(activity);
            dynamicUrlCreator.register(new BaseDynamicUrlCreator.DynamicUrlResult() {
                @Override
                public void onDynamicUrlResult(Uri url, String extra) {
                    DynamicUrlCreator.openActivity(activity, url, extra);
                }

                @Override
                public void onError(Exception ex) {
                    // Errors from the dynamic link are only logged, so the user stays on the
                    // current screen.
                    Log.d("PDFDynamicShare", "onError" + ex.toString());
                }
            });
        }

        AppApplication.getInstance().setEnableOpenDynamicLink(true);

    }

    public static void updateJson(OSNotification osNotification) {
        try {
            // Copies the visible body into additionalData under "body", so it travels with the
            // payload that getModel parses. Any exception, such as from missing additional data,
            // is printed and the notification goes on unchanged.
            osNotification.getAdditionalData().putOpt("body", osNotification.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
