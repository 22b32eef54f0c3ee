// Stand-in for the config library (com.config): Retrofit client (Gson converter) whose requests carry the security code.
package com.config.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGenerator {

    public static final String EXTRA_HEADER = "security-code-extra";

    public static Retrofit getClient(String baseUrl, String securityCode, String extra) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = addSecurityCode(chain.request().newBuilder(), securityCode);
            String value = clean(extra);
            if (!TextUtils.isEmpty(value)) {
                request.header(EXTRA_HEADER, value);
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(ConfigManager.getGson()))
                .client(client)
                // as Retrofit does on Android: callbacks arrive on the main thread
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }

    static Request.Builder addSecurityCode(Request.Builder builder, String code) {
        String value = clean(code);
        if (!TextUtils.isEmpty(value)) {
            builder.header(ConfigManager.SECURITY_CODE_HEADER, value);
        }
        return builder;
    }

    /** Header values must be printable ASCII. */
    private static String clean(String value) {
        return value == null ? null : value.replaceAll("[^\\x21-\\x7e]", "");
    }
}
