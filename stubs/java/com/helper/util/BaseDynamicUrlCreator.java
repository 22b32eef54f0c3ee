// Stand-in for the helper library (com.helper): builds deep links that carry their params (and Base64 "extras") and reads them back.
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDynamicUrlCreator {

    public static final String EXTRAS = "extras";

    protected Context context;
    protected DynamicUrlResult resultCallBack;

    public BaseDynamicUrlCreator(Context context) {
        this.context = context;
    }

    public interface DynamicUrlCallback {
        void onDynamicUrlGenerate(String link);

        void onError(Exception e);
    }

    public interface DynamicUrlResult {
        void onDynamicUrlResult(Uri url, String extra);

        void onError(Exception e);
    }

    protected abstract void onBuildDeepLink(Uri uri, int minimumVersion, Context context, DynamicUrlCallback callback);

    protected abstract void onDeepLinkIntentFilter(Activity activity);

    /** The link domain: the app's string resource url_public_domain_host, or "" when it has none. */
    protected String getDynamicUrl() {
        try {
            int id = context.getResources().getIdentifier("url_public_domain_host", "string", context.getPackageName());
            return id == 0 ? "" : context.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public void register(DynamicUrlResult callback) {
        resultCallBack = callback;
        if (context instanceof Activity) {
            onDeepLinkIntentFilter((Activity) context);
        }
    }

    protected void generate(HashMap<String, String> params, DynamicUrlCallback callback) {
        generate(params, null, callback);
    }

    /** Long link = domain + params as query parameters (+ "extras" = EncryptData.encode(extraData)). */
    protected void generate(HashMap<String, String> params, String extraData, DynamicUrlCallback callback) {
        try {
            Uri.Builder builder = Uri.parse(getDynamicUrl()).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            if (extraData != null) {
                builder.appendQueryParameter(EXTRAS, EncryptData.encode(extraData));
            }
            onBuildDeepLink(builder.build(), 1, context, callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public static <T> String toJson(T model, TypeToken<T> type) {
        return new Gson().toJson(model, type.getType());
    }

    /** URL-safe Base64 of UTF-8 text, used for the "extras" query parameter. */
    public static class EncryptData {

        public static String encode(String text) {
            return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }

        /** Reverses encode; null stays null and text that is not Base64 is returned as is. */
        public static String decode(String text) {
            if (TextUtils.isEmpty(text)) {
                return text;
            }
            try {
                return new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }
    }
}
