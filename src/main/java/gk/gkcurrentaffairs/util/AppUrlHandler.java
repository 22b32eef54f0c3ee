/*
 * Routes incoming links to screens. A Firebase dynamic link or a plain deep-link string is first
 * checked against the app's public host. It is then passed to the library's MCQ handler or parsed
 * here as an article link. Article links need a query holding type=default, articleId, catId and
 * isWebView, whose ids are parsed to ints and passed to SupportUtil.openArticle. Failed checks
 * mostly show the centered "This link is not supported." toast, though some cases end silently.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import gk.gkcurrentaffairs.R;
import gk.mokerlib.paid.util.UrlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class AppUrlHandler
{
    public static final String KEY_NORMAL_MCQ = "normal-mcq";
    public static final String KEY_ARTICLE = "article";

    public static final String KEY_ACTION_TYPE = "type";
    public static final String KEY_ACTION_TYPE_DEFAULT = "default";

    public static final String KEY_ARTICLE_ID = "articleId";
    public static final String KEY_CAT_ID = "catId";
    public static final String KEY_IS_WEB_VIEW = "isWebView";


    /**
     * Resolves asynchronously. The listeners are bound to the activity, so Play services drops
     * them once it stops. A null result means the intent held no dynamic link, and nothing
     * happens; a link off the public host gets the error toast.
     */
    public static void decodeUrl(Intent intent, Activity activity)
    {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>()
            {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData)
                {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;

                    if(pendingDynamicLinkData != null)
                    {
                        if(pendingDynamicLinkData.getLink() != null && isUrlValid(activity, pendingDynamicLinkData.getLink().toString()))
                        {
                            deepLink = pendingDynamicLinkData.getLink();
                            handleUrl(deepLink.toString(), activity);
                        }
                        else if(activity != null)
                            showErrorMessage(activity);

                    }
                }

            })
            .addOnFailureListener(activity, new OnFailureListener()
            {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    // A failed lookup is only logged; no toast is shown.
                    Log.w("", "getDynamicLink:onFailure", e);
                }
            });
    }

    /**
     * The host string from resources followed by "article", the same word handleUrl checks for.
     */
    public static String getPrefixUrl(Activity activity)
    {
        return activity.getString(R.string.url_public_domain_host) + KEY_ARTICLE;
    }

    /**
     * Example: "...article?type=default&articleId=12&catId=3&isWebView=1" keeps the part after the
     * last '?', decodes it to four entries and opens article 12 of category 3 in web view mode. A
     * URL with no '?' does nothing, and ids of zero or less are dropped without a toast.
     */
    public static void handleArticleUrl(String url, Activity activity)
    {

        if(url.contains("?") && url.split("\\?") != null && url.split("\\?").length > 0)
        {
            String queryString = url.split("\\?")[url.split("\\?").length - 1];


            // Requiring '&' means a query with a single parameter is rejected before parsing.
            if(!TextUtils.isEmpty(queryString) && queryString.contains("&"))
            {
                try
                {
                    HashMap<String, String> queryMap = splitQuery(queryString);

                    if(queryMap != null && queryMap.size() > 0 && !TextUtils.isEmpty(queryMap.get(KEY_ACTION_TYPE)) && queryMap.get(KEY_ACTION_TYPE).equalsIgnoreCase(KEY_ACTION_TYPE_DEFAULT) && !TextUtils.isEmpty(queryMap.get(KEY_ARTICLE_ID)) && !TextUtils.isEmpty(queryMap.get(KEY_CAT_ID)))
                    {
                        int catID = Integer.parseInt(queryMap.get(KEY_CAT_ID));
                        int articleId = Integer.parseInt(queryMap.get(KEY_ARTICLE_ID));
                        // isWebView is effectively required: a missing or non-numeric value makes
                        // parseInt throw NumberFormatException, which the generic catch below
                        // turns into the error toast. Any number other than 1 means false.
                        boolean isWebView = Integer.parseInt(queryMap.get(KEY_IS_WEB_VIEW)) == 1;

                        if(catID > 0 && articleId > 0)
                        {
                            SupportUtil.openArticle(activity, articleId, catID, isWebView);
                        }

                    }
                    else
                    {
                        showErrorMessage(activity);
                    }
                }
                catch(UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    showErrorMessage(activity);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    showErrorMessage(activity);
                }

            }
            else
                showErrorMessage(activity);

        }
    }

    public static void handleUrl(String url, Activity activity)
    {
        // "advance-mcq" is tested first, so a URL containing both it and "article" goes to the
        // library handler; a URL with neither is ignored without a toast.
        if(url.contains("advance-mcq"))
            UrlHandler.handleUrl(url, activity);
        else if(url.contains(KEY_ARTICLE))
            handleArticleUrl(url, activity);
    }

    /**
     * Intent data takes precedence and is resolved through Firebase. Only without it is the
     * deepLink string validated and handled synchronously.
     */
    public static void handleUrlAction(Activity activity, Intent intent, String deepLink)
    {
        if(intent.getData() != null)
        {
            decodeUrl(intent, activity);
        }
        else if(deepLink != null && isUrlValid(activity, deepLink))
        {
            handleUrl(deepLink, activity);
        }
        else
        {
            showErrorMessage(activity);
        }
    }

    public static boolean isUrlValid(Activity activity, String url)
    {
        // A plain substring test, so the host may appear anywhere in the URL, including inside its
        // query.
        return activity != null && !TextUtils.isEmpty(url) && url.contains(activity.getString(R.string.url_public_domain_host));
    }

    public static void showErrorMessage(Activity activity)
    {
        if(activity != null)
        {
            gk.mokerlib.paid.util.SupportUtil.showToastCentre(activity, "This link is not supported.");
        }
    }

    /**
     * Splits on '&' and each pair on its first '=', URL-decoding both sides as UTF-8. A pair
     * without '=', or starting with it, is stored raw as a key with a null value, and an empty
     * value after '=' also gives null. A repeated key keeps its last value. Example: "a=1&b=&c"
     * gives {a=1, b=null, c=null}.
     */
    public static HashMap<String, String> splitQuery(String query) throws UnsupportedEncodingException
    {
        String[] pairs = query.split("&");
        HashMap<String, String> queryMap = new HashMap<>();

        for(String pair : pairs)
        {
            int idx = pair.indexOf("=");
            queryMap.put(idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair, idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null);
        }

        return queryMap;
    }


}
