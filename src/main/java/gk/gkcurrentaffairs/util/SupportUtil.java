/*
 * Static helpers that the app's screens call for navigation, sharing, ads, image loading, network
 * fetches and small value conversions. Network helpers send a request through the app's
 * ConfigManager, parse the JSON reply with Gson, hand rows to DbHelper through callDBFunction, and
 * report back through the nested callback interfaces, whose default onRetry does nothing.
 * Navigation helpers turn a category type into an activity class with getCatClass and pass a
 * CategoryProperty under the cat_property extra. Shared state is limited to two static fields:
 * dialog holds the single progress dialog that showDialog opens and hideDialog clears, and
 * NCERT_TYPE is read by list position. Many helpers reach shared objects through
 * AppApplication.getInstance(), so the application object must exist before they run.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adssdk.AdsSDK;
import com.adssdk.NativeUnifiedAdsFullViewHolder;
import com.adssdk.NativeUnifiedAdsViewHolder;
import com.adssdk.nativead.NativeAdsUIUtil;
import com.config.config.ConfigManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.mcq.activity.MCQMockCategoryActivity;
import com.mcq.activity.MCQMockHeaderCategoryActivity;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;
import com.pdfviewer.PDFViewer;
import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.StatusBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportUtil {
    private static final String APPLICATION_ID_SSC = "ssc.cgl.chsl.mts";
    private static final String APPLICATION_ID_RRB = "rrb.railwayexam";
    private static final String APPLICATION_ID_ENGLISH_GK = "gk.currentaffairs.india";
    private static final String APPLICATION_ID_HINDI_GK = "gk.india.hindi";
    private static final String APPLICATION_ID_ENGLISH_VOCAB = "englishvocabulary.dailyeditorial";
    /**
     * The one progress dialog shared by every caller; showDialog sets it only while it is null and
     * hideDialog always resets it, so at most one dialog from these helpers is tracked at a time.
     */
    private static AlertDialog dialog;
    /**
     * Indexed by the tapped position in openCategory when the target is ClassesActivity, so only
     * positions 0 and 1 are valid there; any other position throws ArrayIndexOutOfBoundsException.
     */
    private static String[] NCERT_TYPE = {"NCERT Books", "NCERT Solution English"};

    /**
     * Callback for downloadArticle; on success it receives the parsed ServerBean, and on any
     * failure it receives false with a null bean.
     */
    public interface onArticleResponse {
        void onCustomResponse(boolean isLoaded, ServerBean serverBean);

        // Default retry handling: does nothing
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * Shorter overload that fixes the last argument to "download_pdf" and otherwise forwards every
     * argument unchanged to the PDF viewer.
     */
    public static void openPdfDownloadActivity(Activity context, int server_id, String title, String fileName, String fileUrl, String destinationFileUrl, boolean isNcert, boolean isChapterNumberEnable) {
        openPdfDownloadActivity(context, server_id, title, fileName, fileUrl, destinationFileUrl, isNcert, isChapterNumberEnable, "download_pdf");
    }

    public static void openPdfDownloadActivity(Activity context, int server_id, String title, String fileName, String fileUrl, String destinationFileUrl, boolean isNcert, boolean isChapterNumberEnable, String downloadURL) {
        PDFViewer.openPdfDownloadActivity(context, server_id, title, fileName, fileUrl, destinationFileUrl, isNcert, isChapterNumberEnable, downloadURL);
    }

    /**
     * Returns at once when the ads SDK singleton or the activity is missing; otherwise the binding
     * runs 100 ms later on the calling thread's looper.
     */
    public static void loadNativeAd(final Activity activity, final RelativeLayout rlNativeAd, final boolean isBig, final int res) {
        if (AdsSDK.getInstance() == null || activity == null) {
            return;
        }

        // A Handler built with no Looper argument binds to the current thread's Looper, so this
        // method has to be called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlNativeAd != null) {
                    NativeUnifiedAdsViewHolder nativeAdsViewHolder = getNative(rlNativeAd, res);
                    NativeAdsUIUtil.bindUnifiedNativeAd(activity, nativeAdsViewHolder, isBig);
                }
            }
        }, 100);

    }

    /**
     * Copies the seven test settings field by field into the MCQ library's bean; the source getter
     * getTestMarkes feeds setTestMarks.
     */
    public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean bean) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(bean.getNegativeMarking());
        mcqMockHomeBean.setTestMarks(bean.getTestMarkes());
        mcqMockHomeBean.setSeeAnswer(bean.isSeeAnswer());
        mcqMockHomeBean.setTestTime(bean.getTestTime());
        mcqMockHomeBean.setQuestMarks(bean.getQuestMarks());
        mcqMockHomeBean.setTitle(bean.getTitle());
        mcqMockHomeBean.setId(bean.getId());
        return mcqMockHomeBean;
    }

    /**
     * Inflates the given layout without attaching it, puts it into the container as its only
     * child, and wraps the container (not the inflated view) in the full-size view holder.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout rlNativeAds, int id) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(rlNativeAds.getContext());
        view = mInflater.inflate(id, null, false);
        // Clearing first means repeated ad loads into the same container replace the old ad view
        // instead of stacking new ones under it.
        rlNativeAds.removeAllViews();
        rlNativeAds.addView(view);
        return new NativeUnifiedAdsFullViewHolder(rlNativeAds);
    }

    public static int getColor(int color, Context context) {
        if (context != null) {
            return ContextCompat.getColor(context, color);
        }
        return Color.GRAY;
    }

    /**
     * Builds a two-state tint for navigation items: selected items get the accent colour and all
     * others get view_hide_color.
     */
    public static ColorStateList getNavColor(Context context) {
        // ColorStateList uses the first state set that matches, so the selected entry must stay
        // ahead of the not-selected one.
        int[][] states = {{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
        int[] colors = {ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.view_hide_color)};
        return new ColorStateList(states, colors);
    }

    /**
     * Has no fallback: when no app can handle the market scheme, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void rateUs(Context context) {
        Intent intent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Tries the store app first and falls back to the web page for the same package when no app
     * handles the market scheme.
     */
    public static void openAppInPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // NEW_TASK is set on both intents so the method works with a non-Activity context such
            // as the application.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Reads a manifest meta-data value as a string via toString(), so an integer entry comes back
     * as its decimal text.
     */
    public static String getManifestMetaData(Context context, String key) {
        Bundle metaData;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
            Object value = metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached both when the key has no value and when the package lookup fails, so callers
        // cannot tell these two cases apart.
        return "";
    }

    /**
     * Builds a SQL selection on category and mock-test id; the id is appended without quotes, so
     * catId 5 and id "17" give COLUMN_CAT_ID=5 AND COLUMN_MOCK_TEST_ID=17.
     */
    private static String getQuery(int catId, String id) {
        return DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + id;
    }


    public static void showToastCentre(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Logs one analytics category event whose map carries the app name and the chosen sub-category
     * under fixed keys.
     */
    public static void generateGASub(String appName, String subcat) {
        Map<String, String> map = new HashMap<>();
        map.put("Main category", appName);
        map.put("Sub category", subcat);
        AppApplication.getInstance().getAppAnalytics().setCategoryEvent("Main category", map);
    }

    /**
     * On API 24 and above the legacy mode flag is passed explicitly; older versions use the
     * one-argument call, which behaves the same way.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Records a SHARE menu event, then sends plain text made of msg followed by a download line
     * ending in this app's package name; NEW_TASK lets a non-Activity context start it.
     */
    public static void share(String msg, Context context) {
        AppApplication.getInstance().getAppAnalytics().setMenuEvent("SHARE");
        String text = msg + "Download " + context.getString(R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=";
        text = text + context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        context.startActivity(intent);

    }

    /**
     * Posts the user's selected exams with the login SDK's user id; the outcome is shown only as a
     * toast, and no value is returned to the caller.
     */
    public static void syncExamData(String examData) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", AppApplication.getInstance().getLoginSdk().getUserId());
        map.put("data", examData);
        AppApplication.getInstance().getConfigManager().getData(1, "gk_paid", "post-user-paid-categories", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String data) {
                // A failed call, an empty body, malformed JSON and a status other than 1 all end
                // in the same error toast.
                if (success && !isEmptyOrNull(data)) {
                    try {
                        Gson gson = ConfigManager.getGson();
                        StatusBean statusBean = gson.fromJson(data, StatusBean.class);
                        // Only status 1 counts as success: the first-paid-exam flag is saved and a
                        // local ".app_update" broadcast lets listening screens refresh.
                        if (statusBean != null && statusBean.getStatus() == 1) {
                            AppPreferences.setBoolean(AppApplication.getInstance(), "IS_FIRST_PAID_EXAM_SELECT", true);
                            showToastCentre(AppApplication.getInstance(), "Exam is synched.");
                            LocalBroadcastManager.getInstance(AppApplication.getInstance()).sendBroadcast(new Intent(".app_update"));
                        } else {
                            showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                        }
                    } catch (JsonSyntaxException e) {
                        showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                        e.printStackTrace();
                    }

                } else {
                    showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                }
            }
        });
    }


    /**
     * Returns Base64 (no line wrap) of a SHA digest of the app's signing certificate, or null when
     * the package lookup or the digest algorithm fails. API 28 and above read the signing
     * certificate history; older versions read the signatures array.
     */
    public static String getSecurityCode(Context context) {
        String security_code = null;
        try {
            PackageInfo packageInfo;
            if (Build.VERSION.SDK_INT >= 28) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                signatures = packageInfo.signingInfo.getSigningCertificateHistory();
            } else {
                signatures = packageInfo.signatures;
            }
            // Each pass overwrites security_code, so with several certificates the result is the
            // digest of the last one in the array.
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                security_code = Base64.encodeToString(md.digest(),
                        Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        return security_code;
    }

    public static void share(Context context , Uri uri){
        share(context,uri,null);
    }
    /**
     * Shares an image URI together with a text line built from link; string concatenation writes a
     * null link as the text "null".
     */
    public static void share(Context context , Uri uri,String link){
        String text="\nChick here to open : \n"+link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Share With"));
    }

    /**
     * Turns the file into a content URI whose FileProvider authority is the package name followed
     * by the file_provider string resource; that authority must match the provider declared for
     * the app.
     */
    private static void share(Context context , File file,String link){
        share(context, FileProvider.getUriForFile(AppApplication.getInstance(), context.getPackageName() + context.getString(R.string.file_provider),file),link);
    }

    public static void shareArticle(final String link, final Context context, final String title) {
        if (context != null) {
            String text = context.getString(R.string.app_name);
            text = text + "\n" + title + "\nClick here on link to read the full article. \nLink : " + link;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            context.startActivity(intent);
        }
    }

    /**
     * Needs a live connection; it builds a share URL from the article id, category and a 1/0
     * web-view flag, asks DynamicUrlGenerate for a dynamic link, then shares that link with the
     * title.
     */
    public static void shareArticleUrl(final String title, final int id, final Activity context, int categoryId, boolean isWebView) {
        if (context != null) {
            if (isConnected(context)) {
                String shareUrl = AppUrlHandler.getPrefixUrl(context) + "?type=default&articleId=" + id + "&catId=" + categoryId + "&isWebView=" + (isWebView ? 1 : 0);
                new DynamicUrlGenerate(context, shareUrl, context.getResources().getInteger(R.integer.url_min_app_version), new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
                    @Override
                    public void onDynamicUrlGenerated(boolean isGenerated, String uri) {
                        // When link generation fails nothing is shared and no message is shown.
                        if (isGenerated) {
                            shareArticle(uri, context, title);
                        }
                    }
                });
            } else {
                showToastInternet(context);
            }
        }
    }

    public static void openLinkInBrowser(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLinkInWebView(Context context,String url,String title) {
        Intent mIntent = new Intent(context, BrowserActivity.class);
        mIntent.putExtra("data", url);
        mIntent.putExtra("Title", title);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static void openPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("data", "https://studyportal.example/lederboard-privacy-policy");
        intent.putExtra("Title", "Leader Board Privacy Policy");
        activity.startActivity(intent);
    }

    /**
     * Starts DescActivity with the article id, a SQL selection matching both category and article
     * id, and the web-view flag; a null activity is ignored.
     */
    public static void openArticle(Activity activity, int id, int catId, boolean isWebView) {
        if (activity != null) {
            Intent intent = new Intent(activity, DescActivity.class);
            intent.putExtra("data", id);
            intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_ID + "=" + id);
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);
            intent.putExtra("Category", true);
            activity.startActivity(intent);
        }
    }


    /**
     * Copies each listed key only when it is present in payload. Every value goes in as a String
     * extra, so receivers must read even numeric keys such as cat_id or position as strings.
     */
    public static void updateNotificationIntent(JSONObject payload, Intent intent, int id) {
        if (payload.optString("type", null) != null) {
            intent.putExtra("type", payload.optString("type", null));
        }
        if (payload.optString("data", null) != null) {
            intent.putExtra("data", payload.optString("data", null));
        }
        if (payload.optString("Category", null) != null) {
            intent.putExtra("Category", payload.optString("Category", null));
        }
        if (payload.optString("app_id", null) != null) {
            intent.putExtra("app_id", payload.optString("app_id", null));
        }
        if (payload.optString("web_url", null) != null) {
            intent.putExtra("web_url", payload.optString("web_url", null));
        }
        if (payload.optString("nv_one", null) != null) {
            intent.putExtra("nv_one", payload.optString("nv_one", null));
        }
        if (payload.optString("Title", null) != null) {
            intent.putExtra("Title", payload.optString("Title", null));
        }
        if (payload.optString("cat_id", null) != null) {
            intent.putExtra("cat_id", payload.optString("cat_id", null));
        }
        if (payload.optString("image_url", null) != null) {
            intent.putExtra("image_url", payload.optString("image_url", null));
        }
        if (payload.optString("position", null) != null) {
            intent.putExtra("position", payload.optString("position", null));
        }
        if (payload.optString("web_view", null) != null) {
            intent.putExtra("web_view", payload.optString("web_view", null));
        }
        if (payload.optString("is_sub_cat", null) != null) {
            intent.putExtra("is_sub_cat", payload.optString("is_sub_cat", null));
        }
        if (payload.optString("host", null) != null) {
            intent.putExtra("host", payload.optString("host", null));
        }
        if (payload.optString("Category_Type", null) != null) {
            intent.putExtra("Category_Type", payload.optString("Category_Type", null));
        }
        // An id of 0 means no notification id; other ids are stored as text, so 42 becomes the
        // extra "42".
        if (id != 0) {
            intent.putExtra("notification_id", "" + id);
        }

    }

    /**
     * Treats a connecting network as connected, unlike isConnected, which needs a fully connected
     * one; the context must be non-null here.
     */
    public static boolean isNotConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return !(activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }


    /**
     * Replaces dataList's contents with exactly ten items starting at start, so list must hold at
     * least start + 10 entries; with start 20 it copies indices 20 to 29.
     */
    private static void setDataList(List<MockTestBean> list, ArrayList<MockTestBean> dataList, int start) {
        dataList.clear();
        for (int i = start; i < (start + 10); i++) {
            dataList.add(list.get(i));
        }
    }

    public interface DownloadNormalMCQ {
        void onResult(boolean isLoaded);
    }


    /**
     * Fills a CategoryProperty for a home tile; webView is always true, and the imageResId
     * argument is stored through setId while setImageResId always gets 0.
     */
    public static CategoryProperty getProperty(String title, int imageResId, String imageUrl, int position, boolean isSubCat, String host, boolean isSeeAnswer, int type) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setTitle(title);
        categoryProperty.setPosition(position);
        // The numeric argument ends up as the property's id, which openCategory later compares
        // with ids from SettingPreference.
        categoryProperty.setId(imageResId);
        categoryProperty.setImageUrl(imageUrl);
        categoryProperty.setImageResId(0);
        categoryProperty.setType(type);
        categoryProperty.setSubCat(isSubCat);
        categoryProperty.setWebView(true);
        categoryProperty.setHost(host);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        return categoryProperty;
    }

    /**
     * Shortcut for a tile on the main host with sub-categories on and answers hidden;
     * getExamTargetCatProperty below is the same with the mock category type fixed.
     */
    public static CategoryProperty getCatProperty(String title, int imageResId, String imageUrl, int position, int type) {
        return getProperty(title, imageResId, imageUrl, position, true, "gk_main_host", false, type);
    }

    public static CategoryProperty getExamTargetCatProperty(String title, int imageResId, String imageUrl, int position) {
        return getProperty(title, imageResId, imageUrl, position, true, "gk_main_host", false,Constants.CATEGORY_TYPE_MOCK);
    }


    /**
     * Opens the store page of a PDF reader app, and falls back to the web page when no store app
     * can handle the market scheme.
     */
    public static void downloadPdfReader(Context context) {
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Shows the login row only when the application, its login SDK and an unfinished registration
     * are all present; when the SDK is missing the row is hidden.
     */
    public static void handleLoginView(View rootView) {
        if (rootView != null) {
            View llLoginView = rootView.findViewById(R.id.rl_login);
            if (llLoginView != null)
                if (AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null && !AppApplication.getInstance().getLoginSdk().isRegComplete()) {
                    llLoginView.setVisibility(View.VISIBLE);
                } else {
                    llLoginView.setVisibility(View.GONE);
                }
        }
    }

    // Moves login data saved by older app versions into the login SDK preferences
    public static void handlePreVersionLogin() {
        // Runs the move only when the SDK has no user id yet and the old preferences still hold an
        // auto_id, so a second call after a successful move does nothing.
        if (AppApplication.getInstance().getLoginSdk() != null
                && isEmptyOrNull(AppApplication.getInstance().getLoginSdk().getUserId())
                && !isEmptyOrNull(SharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", SharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", SharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", SharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", SharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", SharedPrefUtil.getString("photoUrl"));
            // Both flags are set without contacting a server, so the moved user counts as logged
            // in and registered at once.
            AppApplication.getInstance().getLoginSdk().setLoginComplete(true);
            AppApplication.getInstance().getLoginSdk().setRegComplete(true);
        }
    }


    public static void loadUserImage(String image_url, ImageView imageView) {
        loadUserImage(image_url, imageView, R.drawable.place__holder);
    }

    public static void loadUserImage(String image_url, ImageView imageView, int res) {
        loadUserImage(image_url, SupportUtil.getUserImageUrl(), imageView, res);
    }

    public static String getUserImageUrl() {
        return "https://studyportal.example/paid/users/images/";
    }

    /**
     * Names that lack an http or https scheme are treated as relative and get baseUrl prepended,
     * so "u1.png" becomes baseUrl + "u1.png"; an empty name shows only the placeholder.
     */
    public static void loadUserImage(String userImageUrl, String baseUrl, ImageView imageView, int res) {
        if (!isEmptyOrNull(userImageUrl)) {
            if (!userImageUrl.startsWith("http://") && !userImageUrl.startsWith("https://")) {
                userImageUrl = baseUrl + userImageUrl;
            }
            // The image is cut to 80x80 with a centre crop before CircleTransform, so every avatar
            // is drawn as the same small circle.
            AppApplication.getInstance().getPicasso().load(userImageUrl).resize(80, 80).centerCrop().placeholder(res).transform(new CircleTransform()).into(imageView);
        } else {
            imageView.setImageResource(res);
        }

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a PNG screenshot of the view to the "GK Current Affairs" folder on external storage
     * under the name path, then shares it with text as the link line; a null view does nothing.
     */
    public static void saveViewToPDF(Context context, View view, String path, String text) {
        if (view != null) {
            try {
                Bitmap bitmap = getScreenShot(view);
                File file;
                String basePath = Environment.getExternalStorageDirectory() + "/GK Current Affairs";
                file = new File(basePath);
                if (!file.exists()) {
                    // mkdir creates just this one folder level, which is enough because its parent
                    // is the external storage root.
                    file.mkdir();
                }
                File imageFile = new File(basePath, path);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                // Sharing happens only after the stream is flushed and closed, so the receiving
                // app reads a complete file.
                share(context, imageFile, text);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a document id of the form "type:number", for example "image:37", and looks up the
     * DATA column of the image row with _ID 37; it returns "" when no row matches.
     */
    public static String getRealPathFromURI_API19(final Context context, final Uri contentUri) {
        String realPath = "";
        String wholeID = DocumentsContract.getDocumentId(contentUri);
        // An id with no ':' has no element at index 1, so this line throws
        // ArrayIndexOutOfBoundsException.
        String id = wholeID.split(":")[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel, new String[]{id}, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        // Only the first row is read; _ID is unique, so at most one row is expected.
        if (cursor.moveToFirst()) {
            realPath = cursor.getString(columnIndex);
        }
        cursor.close();
        return realPath;
    }

    /**
     * loadInBackground runs the query on the calling thread; a null cursor gives a null result.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    /**
     * Queries the URI for its DATA column and reads the first row; the finally block closes the
     * cursor even when the column lookup throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Lists every day from max back to min inclusive in "yyyy-MMM-dd" form (US month names),
     * newest first; when max is three days after min the list has four entries.
     */
    public static List<String> getDates(String min, String max) {
        String format = "yyyy-MMM-dd";
        ArrayList<String> dates = new ArrayList<String>();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        try {
            Date max_date = formatter.parse(max);
            Date min_dates = formatter.parse(min);
            Calendar calendar_max = Calendar.getInstance();
            calendar_max.setTime(max_date);
            Calendar calendar_min = Calendar.getInstance();
            calendar_min.setTime(min_dates);
            // The loop ends once max has moved before min, so max earlier than min gives an empty
            // list, and a parse failure also returns an empty list.
            while (!calendar_max.before(calendar_min)) {
                Date resultDate = calendar_max.getTime();
                dates.add(formatter.format(resultDate));
                calendar_max.add(Calendar.DATE, -1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * A second call while a dialog is tracked does nothing, even if its message differs; callers
     * must call hideDialog before another one can be shown.
     */
    public static void showDialog(String message, Context context) {
        // If creating or showing the dialog throws, the field stays null, so the next call tries
        // again.
        if (dialog == null) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The field is cleared only here, also when the dialog was already closed another way.
     */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        dialog = null;
    }

    /**
     * Compares the running package name, ignoring case, with a fixed id; returns false before the
     * application object exists. The method below works the same way with another id.
     */
    public static boolean isLucentHindiApp() {
        if (AppApplication.getInstance() != null) {
            return AppApplication.getInstance().getPackageName().equalsIgnoreCase("ek.lucentgkhindi");
        } else {
            return false;
        }
    }

    public static boolean isRakeshYadavApp() {
        if (AppApplication.getInstance() != null) {
            return AppApplication.getInstance().getPackageName().equalsIgnoreCase("ek.ryclassnotesmathhindi");
        } else {
            return false;
        }
    }

    /**
     * The host counts as the main host when it equals "gk_main_host" ignoring case; the handler
     * receives both the host and that flag.
     */
    public static void downloadNormalMcqQue20(String host, int catId, String query, MCQTest.DownloadWithQuery callback) {
        boolean isMainHost = host.equalsIgnoreCase("gk_main_host");
        AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(host, isMainHost, catId, query, callback);
    }

    public static void openQuiz(final Activity activity, final DbHelper dbHelper, final String selectedDate, final ProgressListener callback){
        openQuiz(activity, dbHelper, selectedDate, callback,true);
    }

    public static void openImpCatActivity(Activity activity,String title,boolean isSubcat,int articleClick){
        final Intent intent=new Intent(activity,ImpCategoryActivity.class);
        intent.putExtra("cat_id", SettingPreference.getId( "ID_IMP_UPDATES"));
        intent.putExtra("Title", title);
        intent.putExtra("type", isSubcat);
        intent.putExtra("_Click_Article", articleClick);
        intent.putExtra("Category", true);
        activity.startActivityForResult(intent,2244);
    }
    /**
     * selectedDate serves as both mock-test id and title, and it must be digits only, because
     * getMockHomeBean parses it with Integer.parseInt.
     */
    public static void openQuiz(final Activity activity, final DbHelper dbHelper, final String selectedDate, final ProgressListener callback,final boolean isSeeAnswer) {
        final int catId = SettingPreference.getId( "CAQ_ID");
        // Progress is shown before the request and hidden in the callback, whether or not the
        // questions loaded.
        callback.onShowProgress();
        AppApplication.getInstance().getMcqTestHandler().handelQuizMCQForDate(selectedDate, catId, getQuery(catId, selectedDate), "gk_main_host", new MCQTest.Download() {
            @Override
            public void openMCQ(boolean isLoaded) {
                callback.onHideProgress();
                // Only a successful load opens the test; a failure just hides progress and gives
                // no message here.
                if (isLoaded) {
                    nextActivity(activity,catId,selectedDate,isSeeAnswer);
                }
            }
        });
    }

    /**
     * The same query built by getQuery is stored on the property and passed again as the query
     * argument of openMockTest.
     */
    private static void nextActivity(Activity activity,int catId,String id,boolean isSeeAnswer){
        if (id != null) {
            CategoryProperty categoryProperty = getCatProperty(catId, getQuery(catId, id),isSeeAnswer);
            AppApplication.getInstance().openMockTest(categoryProperty, catId, categoryProperty.getQuery(), getMockHomeBean(id,isSeeAnswer));
        }
    }
    public static CategoryProperty getCatProperty(int id, String query,boolean isSeeAnswer) {
        final CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setCatId(id);
        categoryProperty.setQuery(query);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        return categoryProperty;
    }

    /**
     * Quiz defaults: no negative marking, zero total marks, zero time, one mark per question, with
     * the date string as title.
     */
    private static MCQMockHomeBean getMockHomeBean(String title,boolean isSeeAnswer) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0);
        bean.setTestMarks(0);
        bean.setSeeAnswer(isSeeAnswer);
        bean.setTestTime(0);
        bean.setQuestMarks(1);
        bean.setTitle(title);
        // The id is the title parsed as an int, so a title such as "12" gives id 12 and a
        // non-numeric title throws NumberFormatException.
        bean.setId(getDateInteger(title));
        return bean;
    }

    /**
     * Integer.parseInt also throws for values outside the int range.
     */
    private static int getDateInteger(String date) {
        return Integer.parseInt(date);
    }

    /**
     * From API 21 the two-argument call is used with a null theme; older versions use the
     * one-argument call.
     */
    public static Drawable getDrawable(Context context, int res) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            return context.getResources().getDrawable(res, null);
        } else {
            return context.getResources().getDrawable(res);
        }
    }


    public static void initAds(RelativeLayout relativeLayout, Activity activity, int units) {
        if (AppApplication.getInstance().getAdsSDK() != null && activity != null)
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(relativeLayout, activity);
    }

    public static void initAds(RelativeLayout relativeLayout, Activity activity) {
        if (AppApplication.getInstance().getAdsSDK() != null && activity != null)
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(relativeLayout, activity);
    }

    /**
     * Returns false for the twelve listed category ids and for 6, and true for every other id; for
     * example 1972 and 6 give false while 100 gives true.
     */
    public static boolean isServerOne(int catId) {
        switch (catId) {
            case 1972:
            case 1973:
            case 2026:
            case 2027:
            case 2028:
            case 2029:
            case 4499:
            case 4500:
            case 4501:
            case 4502:
            case 4503:
            case 4515: {
                return false;
            }
            default:
                return catId != 6;
        }

    }

    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }

    }

    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideProgressBar(RelativeLayout relativeLayout) {
        hideProgressBar(relativeLayout, "");
    }

    public static void showProgressBar(RelativeLayout relativeLayout) {
        showView(relativeLayout);
    }

    /**
     * An empty or null msg hides the container; otherwise the container shows msg in tv_no_data
     * with the spinner hidden, and it is hidden again when it has no tv_no_data view.
     */
    public static void hideProgressBar(RelativeLayout relativeLayout, String msg) {
        if (TextUtils.isEmpty(msg)) {
            hideView(relativeLayout);
        } else {
            showView(relativeLayout);
            if (relativeLayout == null) {
                return;
            }
            View player_progressbar = relativeLayout.findViewById(R.id.player_progressbar);
            TextView tv_no_data = relativeLayout.findViewById(R.id.tv_no_data);
            hideView(player_progressbar);
            if (tv_no_data != null) {
                tv_no_data.setText(msg);
                showView(tv_no_data);
            } else {
                hideView(relativeLayout);
            }
        }
    }


    /**
     * The four package-id checks in isSSCExamTypeApps pick the header mock screen; other apps, and
     * a null context, get the plain mock category screen.
     */
    public static Class getMockCategoryActivityClass(Context context){
        if (context != null) {
            if (isSSCExamTypeApps(context)) {
                return getCatClass(Constants.CATEGORY_TYPE_MOCK_HEADER);
            } else {
                return  getCatClass(Constants.CATEGORY_TYPE_MOCK);
            }
        } else {
            return getCatClass(Constants.CATEGORY_TYPE_MOCK);
        }
    }

    /**
     * True when the package matches either private id constant or either id checked by the two
     * methods above; a null context gives false.
     */
    public static boolean isSSCExamTypeApps(Context context) {
        return context != null && (isSSCExam(context) || isRRB(context)||isLucentHindiApp()||isRakeshYadavApp());
    }

    /**
     * Case-sensitive match, unlike isHindi and the two methods above, which ignore case.
     */
    public static boolean isSSCExam(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_SSC);
    }

    private static boolean isRRB(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_RRB);
    }

    public static boolean isHindi(Context context) {
        return context.getPackageName().equalsIgnoreCase(APPLICATION_ID_HINDI_GK);
    }

    public static boolean isEnglish(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK);
    }

    private static void openPayActivity(Activity activity, boolean isServer) {
        AppApplication.getInstance().openPayActivity(isServer);
    }

    public static void loadPaidModule(Activity activity) {
        openPayActivity(activity, false);
    }

    /**
     * Returns true at the first Devanagari character. word must be non-null.
     */
    public static boolean isWordInHindiLanguage(String word) {
        for (char c : word.toCharArray()) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a JSON array string of the package names of installed apps that are not system apps,
     * for example ["a.b","c.d"].
     */
    public static String installedApps() {
        ArrayList<String> list = new ArrayList<>();

        List<PackageInfo> packList = AppApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packageInfo = packList.get(i);
            // Packages whose application flags carry FLAG_SYSTEM are skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = packageInfo.applicationInfo.loadLabel(AppApplication.getInstance().getPackageManager()).toString();
                list.add(packageInfo.applicationInfo.packageName);
            }
        }
        JSONArray jsonArray = new JSONArray(list);
        return jsonArray.toString();
    }

    public static void openSubscriptionPlan(Context context) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlan(context);
    }

    public static void openSubscriptionPlanDesc(Context context, String text, int id) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlanDesc(context, text, id);
    }

    public static void openExamDetail(Context context, int id, boolean isFlag) {
        AppApplication.getInstance().getMockerSDKPaid().openExamDetail(context, id, isFlag);
    }

    public static void openExamPage(Activity activity) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity);
    }

    public static void openExamPage(Activity activity, int id) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity, id);
    }

    /**
     * TextUtils.isEmpty already returns true for null; the explicit null check gives the same
     * result.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    public static String getMockImageUrl() {
        return "https://studyportal.example/uploads/crudfiles/";
    }

    public static Class getCategoryActivityClass (Context context){
        return getCatClass(Constants.CATEGORY_TYPE_ARTICLE);
    }

    /**
     * Maps a category type to the activity that shows it; grid and list share
     * CategoryListActivity, and PDF and book PDF share BooksActivity.
     */
    public static Class getCatClass(int type) {
        switch (type) {
            case Constants.CATEGORY_TYPE_CALENDER:
                return CalenderActivity.class;
            case Constants.CATEGORY_TYPE_SUB_CATEGORY:
                return SubCatActivity.class;
            case Constants.CATEGORY_TYPE_CATEGORY_GRID:
            case Constants.CATEGORY_TYPE_CATEGORY_LIST:
                return CategoryListActivity.class;
            case Constants.CATEGORY_TYPE_IMPORTANT_UPDATES:
                return ImpCategoryActivity.class;
            case Constants.CATEGORY_TYPE_PDF:
            case Constants.CATEGORY_TYPE_BOOK_PDF:
                return BooksActivity.class;
            case Constants.CATEGORY_TYPE_NEWS:
                return NewsPaperActivity.class;
            case Constants.CATEGORY_TYPE_MOCK_ARTICLE:
                return NotesMCQActivity.class;
            case Constants.CATEGORY_TYPE_MOCK_ARTICLE_ONLY:
                return NotesMcqOnlyActivity.class;
            case Constants.CATEGORY_TYPE_ARTICLE:
                return CategoryActivity.class;
            case Constants.CATEGORY_TYPE_MOCK:
                return MCQMockCategoryActivity.class;
            case Constants.CATEGORY_TYPE_MOCK_HEADER:
                return MCQMockHeaderCategoryActivity.class;
            case Constants.CATEGORY_TYPE_ARTICLE_HEADER:
                return CategoryHeaderActivity.class;
            case Constants.CATEGORY_TYPE_NCERT_CLASS:
                return ClassesActivity.class;
            case Constants.CATEGORY_TYPE_MOCK_ARTICLE_PDF:
                return NotesMcqPdfActivity.class;
        }
        // Types not listed fall through to null, so callers must null-check before building an
        // Intent, as openCategory does.
        return null;
    }

    /**
     * General load callback with only a success flag.
     */
    public interface OnCustomResponse {
        void onCustomResponse(boolean isLoaded);

        // Default retry handling: does nothing
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * Receives the parsed extra data, or null when the request, the body or the JSON failed.
     */
    public interface OnHomePageExtraData{
        void onHomePageExtraData(HomePageExtraData homePageExtraData);
    }

    /**
     * Fetches sub-category titles for server_id and stores them with insertArticleNcert; the
     * callback gets (true, "") on success and (false, null) on every failure.
     */
    public static void fetchSubjectTitle(final int server_id, final OnCustomResponseNet onCustomResponse,Context context){
        Map<String,String> map=new HashMap<>(1);
        map.put("id",server_id+"");
        AppApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-sub-cats-titles-with-ids", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                if (isSuccess && !isEmptyOrNull(data)){
                    try {
                        final List<SubjectModel> subjectModels = ConfigManager.getGson().fromJson(data, new TypeToken<List<SubjectModel>>(){}.getType());
                        if (subjectModels!=null && subjectModels.size()>0){
                            final DbHelper dbHelper= AppApplication.getInstance().getDBObject();
                            // The insert runs inside callDBFunction's Callable; the success
                            // callback below is outside that Callable, so this code does not wait
                            // for the insert itself, unlike downloadArticle.
                            dbHelper.callDBFunction(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    dbHelper.insertArticleNcert(subjectModels,server_id);
                                    return null;
                                }
                            });
                            // This call has no null check, unlike the failure branches, so a null
                            // callback fails only on the success path.
                            onCustomResponse.onCustomResponse(true,"");
                        }else {
                            if (onCustomResponse!=null){
                                onCustomResponse.onCustomResponse(false,null);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        if (onCustomResponse!=null){
                            onCustomResponse.onCustomResponse(false,null);
                        }
                        e.printStackTrace();
                    }
                }else{
                    if (onCustomResponse!=null){
                        onCustomResponse.onCustomResponse(false,null);
                    }
                }
            }

            // Network retries are passed to the caller's onRetry, whose default implementation
            // does nothing.
            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                onCustomResponse.onRetry(retry);
            }
        });
    }


    /**
     * Asks for the NCERT content of sub_id up to content_id; the reply is an object holding a
     * "data" list of subjects and a "pdf_path" string.
     */
    public static void fetchBooksPdfName(final int sub_id,int content_id, String host, final OnCustomResponsePDFList onCustomResponse) {
        Map<String, String> map = new HashMap<>(2);
        map.put("id", sub_id + "");
        map.put("max_content_id", content_id + "");
        AppApplication.getInstance().getConfigManager().getData(0, host, Constants.GET_NCRT_CONTENT_V3, map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                if (isSuccess && !isEmptyOrNull(data)) {
                    try {
                        String pdf_path = "";
                        JSONObject object=new JSONObject(data);
                        Gson gson = ConfigManager.getGson();
                        // object.get throws JSONException when "data" is missing, and the catch
                        // below reports it as a failure.
                        List<SubjectModel> subjectModels = gson.fromJson(object.get("data").toString(), new TypeToken<List<SubjectModel>>() {}.getType());
                            // optString returns "" when pdf_path is missing, so success can come
                            // with an empty path.
                            pdf_path=object.optString("pdf_path");
                        if (subjectModels != null && subjectModels.size() > 0) {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(true, pdf_path, subjectModels);
                            }
                        } else {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(false, null, null);
                            }
                        }
                    } catch (JsonSyntaxException | JSONException e) {
                        if (onCustomResponse != null) {
                            onCustomResponse.onCustomResponse(false, null, null);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (onCustomResponse != null) {
                        onCustomResponse.onCustomResponse(false, null, null);
                    }
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {

                onCustomResponse.onRetry(retry);

            }
        });
    }

    /**
     * Fetches one article by id, saves it with insertArticle for catId using the isPaid flag, and
     * returns the bean; a failed call, empty body, malformed JSON or null bean all call back with
     * (false, null).
     */
    public static void downloadArticle(String articleUrl, final onArticleResponse onCustomResponse, final int catId, final boolean isPaid) {
        Map<String, String> map = new HashMap<>(1);
        map.put("id", articleUrl);
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-content-by-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                if (isSuccess && !isEmptyOrNull(data)) {
                    try {
                        final ServerBean serverBean = ConfigManager.getGson().fromJson(data, ServerBean.class);
                        if (serverBean != null) {
                            final List<ServerBean> serverBeans = new ArrayList<>(1);
                            serverBeans.add(serverBean);
                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                            // The single bean is wrapped in a list because insertArticle takes a
                            // list.
                            dbHelper.callDBFunction(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    dbHelper.insertArticle(serverBeans, catId, isPaid,false);
                                    // The success callback runs inside the Callable right after
                                    // the insert, so the row is already saved when the caller
                                    // hears about it; it runs on whatever thread callDBFunction
                                    // uses.
                                    if (onCustomResponse!=null){
                                        onCustomResponse.onCustomResponse(true,serverBean);
                                    }
                                    return null;
                                }
                            });
                        } else {
                            if (onCustomResponse != null) {
                                onCustomResponse.onCustomResponse(false,null);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        if (onCustomResponse != null) {
                            onCustomResponse.onCustomResponse(false,null);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (onCustomResponse != null) {
                        onCustomResponse.onCustomResponse(false,null);
                    }
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {

                onCustomResponse.onRetry(retry);

            }
        });
    }
    /**
     * Loads server_image_url + url with a placeholder; if Picasso is not set up, either string is
     * empty or the view is null, nothing happens and the view keeps its current image.
     */
    public static void loadImage(ImageView imageView, String url, String server_image_url,int res) {
            if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(url)&&!isEmptyOrNull(server_image_url)&&imageView!=null ) {
                AppApplication.getInstance().getPicasso().load(server_image_url+url).placeholder(res).into(imageView);
            }
    }
    /**
     * When Picasso is not set up or the URL is empty, Picasso is set up again and the load goes
     * through the default instance; an empty URL shows the placeholder. A null view is skipped.
     */
    public static void loadImage(ImageView imageView, String url,int res) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(url)&&imageView!=null ) {
            AppApplication.getInstance().getPicasso().load(url).placeholder(res).into(imageView);
        } else if (AppApplication.getInstance() != null && imageView != null){
            AppApplication.getInstance().setPicasso();
            Picasso.get().load(isEmptyOrNull(url) ? null : url).placeholder(res).into(imageView);
        }
    }

    public static boolean  isLoginInit(){
        return AppApplication.getInstance()!=null && AppApplication.getInstance().getLoginSdk()!=null;
    }

    /**
     * Same as the first overload with no placeholder.
     */
    public static void loadImage(ImageView imageView, String url,String server_image_url) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null && !isEmptyOrNull(url)&&!isEmptyOrNull(server_image_url)&&imageView!=null ) {
            AppApplication.getInstance().getPicasso().load(server_image_url+url).into(imageView);
        }
    }

    /**
     * For http or https URLs containing '/', returns the last path segment, so a URL ending in
     * "/dir/file.pdf" gives "file.pdf"; other values, including null, come back unchanged.
     */
    public static String getDownloadFileName(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("/")) {
            // split drops trailing empty strings, so a URL ending in '/' returns the segment
            // before the slash.
            String[] split = url.split("/");
            return split[split.length - 1];
        } else {
            return url;
        }
    }

    /**
     * Joins the external storage root, the "GK Current Affairs" folder and the name from
     * getDownloadFileName; the same folder is used by saveViewToPDF.
     */
    public static String getDownloadFilePath(String url) {
        return Environment.getExternalStorageDirectory() + "/GK Current Affairs/" + getDownloadFileName(url);
    }

    /**
     * Returns 0 for null, empty or unparsable text, so a stored 0 and bad input look the same to
     * callers; stringToFloat below follows the same rule.
     */
    public static double stringToDouble(String txt) {
        double n = 0;
        try {
            if (!isEmptyOrNull(txt)) {
                n = Double.parseDouble(txt);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return n;
    }
    /**
     * Takes the text between the last '/' and the last '.', so ".../notes.pdf" gives "notes"
     * without the extension; anything not ending in ".pdf" (any case) gives the fallback
     * "error.pdf", which keeps it.
     */
    public static String getPDFFileName(String url) {
        String name = "error.pdf";
        if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".pdf") && url.contains("/")) {
            name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        }
        return name;
    }

    public static float stringToFloat(String txt) {
        float n = 0;
        try {
            if (!isEmptyOrNull(txt)) {
                n = Float.parseFloat(txt);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return n;
    }

    /**
     * Parses as a float and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2; float
     * precision means "16777217" gives 16777216, and values beyond the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int stringToInt(String txt) {
        return (int) stringToFloat(txt);
    }

    /**
     * Encodes the article as "id,cat_id,flag", where the flag is 0 for web view and 1 otherwise;
     * id 5, category 9, web view true gives article=5,9,0.
     */
    public static String getArticleUri(int id, int cat_id, boolean openInWebView) {
        int _Click_Article = 1;
        if (openInWebView) {
            _Click_Article = 0;
        }
        return "https://www.studyportal.example/gkcurrentaffairs?article=" + id + "," + cat_id + "," + _Click_Article;
    }

    /**
     * Shares the title plus the link from getArticleUri through a chooser; NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void shareArticle(Context context, String articleTitle, int id, int cat_id, boolean openInWebView) {
        String articleUri = getArticleUri(id,cat_id,openInWebView);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, articleTitle + "\nOpen Article: " + articleUri);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "Share With Fiends"));
    }

    /**
     * Adds translucent status and full-screen flags to the window; nothing is removed, so both
     * stay until cleared elsewhere.
     */
    public static void setFullScreenActivity(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    /**
     * The translucent flag is always added; drawing the status bar background and the light colour
     * apply only from API 21.
     */
    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so this guard keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FAFAFA"));
        }
    }

    /**
     * Opens the home tile at position in the section at rankPosition; paid tile types go to the
     * advanced MCQ screen, and the other types go to the activity from getCatClass with extras
     * that depend on the matched branch.
     */
    public static void openCategory(int rankPosition, int position, Activity activity) {
        // The section key is the rankPosition entry of the rank list; an out-of-range rankPosition
        // or position throws before the null checks run.
        List<CategoryProperty> list = AppData.getInstance().getHomePageDataMap()
                .get(AppData.getInstance().getRankList().get(rankPosition));
        if (list != null && list.get(position) != null) {
            // Both paid types skip getCatClass and hand only the tile id to openAdvanceMCQ.
            if (list.get(position).getType() != Constants.CATEGORY_TYPE_PAID && list.get(position).getType() != Constants.WB_STUDY_MCQ_ADVANCE_PAID) {
                Class catClass = getCatClass(list.get(position).getType());
                if (catClass != null) {
                    Intent intent = new Intent(activity, catClass);
                    if (catClass == ClassesActivity.class) {
                        // Only the first branch that matches runs, so the class checks and id
                        // checks below are tried in this order, and a ClassesActivity tile never
                        // reaches the id comparisons.
                        intent.putExtra("booktype", NCERT_TYPE[position]);
                    } else if (list.get(position).getId() == SettingPreference.getIds(activity, "examTargetQueIdArray")[3]) {
                        intent.putExtra("cat_property", list.get(position));
                        intent.putExtra("type", 7);
                    } else if (list.get(position).getId() == SettingPreference.getIds(activity, "ncertIdArray")[2]) {
                        intent.putExtra("host", "translater_host");
                        MCQCategoryProperty property = list.get(position);
                        property.setSeeAnswer(true);
                        property.setHost("translater_host");
                        intent.putExtra("cat_property", property);
                        intent.putExtra("type", 7);
                    } else if (list.get(position).getId() == SettingPreference.getIds(activity, "stateIdArray")[0]) {
                        intent.putExtra("cat_property", list.get(position));
                        intent.putExtra("type", 11);
                    } else if (catClass == NotesMcqOnlyActivity.class) {
                        intent.putExtra("cat_property", list.get(position));
                        intent.putExtra("type", 11);
                    } else if (catClass == ImpCategoryActivity.class) {
                        intent.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
                        intent.putExtra("Title", "Important Updates");
                        intent.putExtra("type", false);
                        activity.startActivityForResult(intent, 2244);
                    } else if (catClass == SubCatActivity.class) {
                        CategoryProperty property = list.get(position);
                        intent.putExtra("Category", true);
                        // dataId comes from MOCK_CAT_ID at the tile's position, while the category
                        // id is always index 0 of that array; the tile position must be a valid
                        // index.
                        int dataId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[property.getPosition()];
                        int catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0];
                        // This overwrites the id of the object held in the list, so later reads of
                        // that tile see catId instead of its original id.
                        property.setId(catId);
                        intent.putExtra("cat_property", property);
                        intent.putExtra("cat_id", catId);
                        intent.putExtra("data", dataId);
                        intent.putExtra("image", property.getImageResId());
                        intent.putExtra("Title", property.getTitle());
                        intent.putExtra("_Click_Article", false);
                        intent.putExtra("web_view", true);
                    } else {
                        intent.putExtra("cat_property", list.get(position));
                    }
                    // ImpCategoryActivity was already started for result in its branch, so here it
                    // only gets the "Update later" toast instead of a second start.
                    if (catClass != ImpCategoryActivity.class) {
                        activity.startActivity(intent);
                    } else {
                        showToastCentre(activity, "Update later");
                    }
                }
            } else {
                AppApplication.getInstance().openAdvanceMCQ(list.get(position).getId());
            }
        }
    }

    public static void openSubCategory(Activity activity, List<ServerCatListBean> list, CategoryBean serverData, CategoryProperty categoryProperty, String image, int position) {
        // The missing-connection toast does not stop the method; the screen below still opens.
        if (activity != null && isNotConnected(activity)) {
            showToastInternet(activity);
        }
        // Dispatches on serverData's category type; serverData must be non-null, and types not
        // matched by any branch do nothing.
        if (serverData.getCategoryType() == Constants.CATEGORY_TYPE_MOCK) {
            final CategoryProperty newProperty=new CategoryProperty();
            newProperty.setId(serverData.getCategoryId());
            newProperty.setTitle(serverData.getCategoryName());
            newProperty.setImageResId(serverData.getCategoryImage());
            newProperty.setImageUrl(serverData.getImageUrl());
            newProperty.setSubCat(categoryProperty.isSubCat());
            newProperty.setHost(categoryProperty.getHost());
            newProperty.setSeeAnswer(categoryProperty.isSeeAnswer());
            final Intent intent = new Intent(activity, getMockCategoryActivityClass(activity));
            intent.putExtra("cat_property", newProperty);
            if (activity != null) {
                activity.startActivity(intent);
            }
            return;
        } else if (serverData.getCategoryType() == Constants.CATEGORY_TYPE_MOCK_ARTICLE_PDF) {
            final Intent intent = new Intent(activity, NotesMcqPdfActivity.class);
            // Uses the tapped list item when position is in range; otherwise a ServerCatListBean
            // is built from serverData.
            if (list != null && list.size() > position) {
                intent.putExtra("cat_server_data", list.get(position));
            } else {
                intent.putExtra("cat_server_data", getServerCatListBean(serverData,categoryProperty));
            }
            intent.putExtra("cat_property", categoryProperty);
            intent.putExtra("image", image);
            if (activity != null) {
                activity.startActivity(intent);
            }

            return;
        } else if (serverData.getCategoryType() == Constants.CATEGORY_TYPE_CATEGORY_GRID || serverData.getCategoryType() == Constants.CATEGORY_TYPE_CATEGORY_LIST) {
            try {
                // getClone keeps the caller's property unchanged; a clone failure is caught below
                // and only printed, so no screen opens.
                final CategoryProperty newProperty = categoryProperty.getClone();
                newProperty.setId(serverData.getCategoryId());
                newProperty.setTitle(serverData.getCategoryName());
                newProperty.setType(serverData.getCategoryType());
                newProperty.setImageUrl(serverData.getImageUrl());
                final Intent intent = new Intent(activity, getCatClass(serverData.getCategoryType()));
                intent.putExtra("cat_property", newProperty);
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serverData.getCategoryType() == Constants.CATEGORY_TYPE_ARTICLE || serverData.getCategoryType() == Constants.CATEGORY_TYPE_PDF || serverData.getCategoryType() == Constants.CATEGORY_TYPE_BOOK_PDF) {
            try {
                final CategoryProperty newProperty = categoryProperty.getClone();
                newProperty.setId(serverData.getCategoryId());
                newProperty.setTitle(serverData.getCategoryName());
                newProperty.setType(serverData.getCategoryType());
                newProperty.setImageUrl(serverData.getImageUrl());
                newProperty.setSubCat(false);
                Class goClass = getCatClass(serverData.getCategoryType());
                // The date flag is set only when the target is the article category screen, not
                // for the PDF screens.
                if (goClass == getCategoryActivityClass(activity)) {
                    newProperty.setDate(true);
                }
                final Intent intent = new Intent(activity, goClass);
                intent.putExtra("cat_property", newProperty);
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serverData.getCategoryType() == 4) {
            SupportUtil.loadPaidModule(activity);
        }
    }

    /**
     * True for the three category ids from AppConstant that share this behaviour.
     */
    public static boolean isTipsAndTricksBehaviour(int cat_id) {
        return cat_id == AppConstant.CAT_ID_Tips_Tricks||cat_id == AppConstant.CAT_ID_PRACTICE_EXERCISE||cat_id==AppConstant.CAT_ID_DAILY_USE_SENTENCE;
    }

    /**
     * Builds a list bean from serverData, with the current property's id as parent id.
     */
    private static ServerCatListBean getServerCatListBean(CategoryBean serverData, CategoryProperty categoryProperty) {
        final ServerCatListBean serverCatListBean=new ServerCatListBean();
        serverCatListBean.setId(serverData.getCategoryId());
        serverCatListBean.setParentId(categoryProperty.getId());
        serverCatListBean.setTitle(serverData.getCategoryName());
        serverCatListBean.setImage(serverData.getImageUrl());
        serverCatListBean.setCategoryType(serverData.getCategoryType());
        // Nested categories come from the raw JSON string; malformed JSON throws
        // JsonSyntaxException out to openSubCategory, which does not catch it on this branch.
        if (!isEmptyOrNull(serverData.getRawData())){
            String json=serverData.getRawData();
            Gson gson= ConfigManager.getGson();
            serverCatListBean.setCatBeans(gson.fromJson(json, new TypeToken<List<ServerCatListBean>>(){}.getType()));
        }
        return serverCatListBean;
    }

    /**
     * Same as loadNativeAd apart from a 10 ms delay and the meaning of the flag, which here is
     * passed as isFull.
     */
    public static void loadNativeAds(final Activity activity, final RelativeLayout rlNativeAds, final int nativetemp, final boolean isFull) {
        if (AdsSDK.getInstance() == null || activity == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlNativeAds != null) {
                    NativeUnifiedAdsViewHolder nativeAdsViewHolder = getNative(rlNativeAds, nativetemp);
                    NativeAdsUIUtil.bindUnifiedNativeAd(activity, nativeAdsViewHolder, isFull);
                }
            }
        }, 10);

    }

    public static void openDailyUpdatesActivity(Activity context,int category_id,int parent_id){
    }
    /**
     * Null-safe: a null context gives false. Requires a fully connected network, while
     * isNotConnected also accepts a connecting one.
     */
    public static boolean isConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Shows the message with one Close button.
     */
    public static void openDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(message).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or a tap outside does not close it; only a button does. The
        // dialogs below follow the same rule.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The Proceed button opens the profile page in view mode (isEdit false) so the user can set a
     * state.
     */
    public static void openDialogStateRank(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle("State Rank Missing");
        builder.setMessage("You have not updated your state. Please update your State in Profile.").setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openProfile(context, false);
                dialog.dismiss();
            }
        }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Starts the shimmer and then shows the layout; the stop method below reverses both and hides
     * it with GONE.
     */
    public static void startShimmerAnimation(ShimmerFrameLayout shimmerFrameLayout){
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }
    public static void stopShimmerAnimation(ShimmerFrameLayout shimmerFrameLayout){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
    /**
     * Like the public openLoginDialog, but Proceed opens the login page through the callback
     * variant with reqCode, so the result comes back to the activity.
     */
    private static void openLoginDialog(final Activity activity, final boolean isOpenEditPage, final int reqCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setTitle("Login").setMessage("You are not logged in. Please login for FREE TEST.").setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openProfile(activity, isOpenEditPage, reqCode);
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.profile_black);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public static void openProfile(Activity activity,boolean isEdit) {
        LoginSdk.getInstance().openLoginPage(activity, isEdit);
    }

    /**
     * Callback variant: the login page returns to the activity with req_code.
     */
    private static void openProfile(Activity activity,boolean isEdit, int req_code) {
        LoginSdk.getInstance().openLoginPageCallBack(activity,isEdit, req_code);
    }

    /**
     * Checks registration before connectivity, so a user who is not logged in sees the login toast
     * even when offline; nothing happens when the login SDK is missing.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (AppApplication.getInstance().getLoginSdk() != null) {
            if (!AppApplication.getInstance().getLoginSdk().isRegComplete()) {
                showToastCentre(activity, "Please login first");
            } else if (isNotConnected(activity)) {
                showToastInternet(activity);
            } else {
                AppApplication.getInstance().getMCQSdk().openLeaderBoard(activity);
            }
        }
    }

    /**
     * Refreshes the stored important-update ids from the server, then reports the read count from
     * the database.
     */
    public static void getImpCount(final OnImpCount onImpCount){
        Map<String, String> map = new HashMap<>(1);
        map.put("id", AppApplication.getInstance().getPackageName());
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-important-update-ids",map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                if (isSuccess && !isEmptyOrNull(data)){
                    try {
                        final List<ImpCatBean> impCatBeans = ConfigManager.getGson().fromJson(data, new TypeToken<List<ImpCatBean>>(){}.getType());
                        if (impCatBeans!=null && impCatBeans.size()>0){
                            List<Integer> impUpdateList=new ArrayList<>(impCatBeans.size());
                            for (ImpCatBean impCatBean: impCatBeans) {
                                impUpdateList.add(impCatBean.getId());
                            }
                            // Ids are stored in Arrays.toString form, so 3, 7 and 12 become "[3,
                            // 7, 12]"; an empty or failed reply leaves the stored value as it was.
                            AppPreferences.setImpUpdates(AppApplication.getInstance(),Arrays.toString(impUpdateList.toArray()));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success and failure alike, so onImpCount is called once for every
                // onComplete.
                getImpCountFromDB(onImpCount);
            }


        });
    }

    /**
     * Reads the count inside callDBFunction and passes it to the callback on the thread that
     * callDBFunction runs it on.
     */
    public static void getImpCountFromDB(final OnImpCount onImpCount){
        final DbHelper dbHelper= AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int count=dbHelper.getImpReadCount();
                onImpCount.onImpCount(count);
                return null;
            }
        });
    }


    public static void openLoginDialog(final Activity context, final boolean isOpenEditPage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setTitle("Login").setMessage("You are not logged in. Please login before enable this  service.").setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SupportUtil.openProfile(context, isOpenEditPage);
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.profile_black);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same count read, but the result goes to HomeActivity.getInstance() instead of a callback, so
     * it needs a live HomeActivity instance.
     */
    public static void getImpCountFromDB(){
        final DbHelper dbHelper= AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int count=dbHelper.getImpReadCount();
                HomeActivity.getInstance().onImpCount(count);
                return null;
            }
        });
    }

    /**
     * Requests the home page extra data in English or Hindi according to the language setting,
     * refreshes the stored important-update ids, pushes the read count to HomeActivity and hands
     * the parsed data, or null, to the caller.
     */
    public static void getHomeData(final Activity activity,final OnHomePageExtraData onHomePageExtraData){
        Map<String, String> map = new HashMap<>(1);
        if (SettingPreference.isLanguageEnglish(activity)){
            map.put("application_id","english");
        }else {
            map.put("application_id","hindi");
        }
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-home-page-extra-data",map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                HomePageExtraData homePageExtraData=null;
                if (isSuccess && !isEmptyOrNull(data)){
                    try {
                        homePageExtraData = ConfigManager.getGson().fromJson(data, HomePageExtraData.class);
                        if (homePageExtraData!=null){

                            // The nested settings block is applied only when it is present and its
                            // isEnable value is 1, and only when a HomeActivity instance exists.
                            if (homePageExtraData.getOliveBoardData()!=null && homePageExtraData.getOliveBoardData().getIsEnable()==1){
                                if (HomeActivity.getInstance()!=null){
                                    HomeActivity.getInstance().handleOliveBoardSettings(true,homePageExtraData.getOliveBoardData().getTitle());
                                }
                            }
                            // Stored in the same "[a, b]" form as getImpCount, so both paths write
                            // a value with the same shape.
                            List<Integer> impUpdateList=new ArrayList<>(homePageExtraData.getImpCatBeans().size());

                            for (ImpCatBean impCatBean: homePageExtraData.getImpCatBeans()) {
                                impUpdateList.add(impCatBean.getId());
                            }
                            AppPreferences.setImpUpdates(AppApplication.getInstance(),Arrays.toString(impUpdateList.toArray()));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not the fetch succeeded, before the caller's callback, so the
                // home count updates even when the extra data is null.
                getImpCountFromDB();
                onHomePageExtraData.onHomePageExtraData(homePageExtraData);
            }
        });
    }

    /**
     * Receives the number returned by getImpReadCount.
     */
    public interface OnImpCount {
        void onImpCount(int count);
    }
    /**
     * Used by fetchSubjectTitle, which passes "" as url on success and null on failure.
     */
    public interface OnCustomResponseNet{
        void onCustomResponse(boolean isSuccess,String url);

        // Default retry handling: does nothing
        default void onRetry(NetworkListener.Retry retry) {
        }
    }
    /**
     * Used by fetchBooksPdfName; on success it gets the pdf_path text (possibly "") and a
     * non-empty list, and on failure null for both.
     */
    public interface OnCustomResponsePDFList{
        void onCustomResponse(boolean isSuccess,String url,List<SubjectModel> list);

        // Default retry handling: does nothing
        default void onRetry(NetworkListener.Retry retry) {
        }
    }
}
