// Stand-in for the config library (com.config): loads host aliases from the config host and makes the app's HTTP calls.
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.config.network.NetworkMonitor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.helper.callback.NetworkListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ConfigManager {

    private static final String TAG = "ConfigManager";
    /** Application meta-data naming the config host, e.g. http://127.0.0.1:PORT/ */
    public static final String META_CONFIG_HOST = "config_host";
    public static final String SECURITY_CODE_HEADER = "security-code";

    private static ConfigManager instance;
    private static String configHost;
    private static final Gson GSON = new Gson();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final HashMap<String, String> hostAlias = new HashMap<>();
    /** Calls made before the config has loaded, run once it has (guarded by hostAlias). */
    private final ArrayList<Runnable> waitingForConfig = new ArrayList<>();
    private final String securityCode;
    private String uuidEncrypt;
    private volatile boolean configLoaded;
    private volatile boolean loading;
    private NetworkMonitor networkMonitor;
    public boolean isSecurityCodeEnc;

    public interface OnNetworkCall {
        void onComplete(boolean isSuccess, String data);

        default void onRetry(NetworkListener.Retry retry, Throwable throwable) {
        }
    }

    private ConfigManager(Context context, String securityCode, String uuidEncrypt) {
        this.context = appContext(context);
        this.securityCode = securityCode;
        this.uuidEncrypt = uuidEncrypt;
    }

    /** One instance per Application (a new Application, as in each Robolectric test, gets a new one). */
    public static synchronized ConfigManager getInstance(Context context, String securityCode, String uuidEncrypt, boolean debugMode) {
        // debugMode is not used by this stub; only the Application context decides whether a new
        // instance is made.
        if (instance == null || instance.context != appContext(context)) {
            instance = new ConfigManager(context, securityCode, uuidEncrypt);
        }
        return instance;
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The instance made by getInstance(Context, ...), or null before that. */
    public static ConfigManager getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return GSON;
    }

    /** Overrides the manifest's config host for every later load. */
    public static void setConfigHost(String baseUrl) {
        configHost = baseUrl;
    }

    /**
     * The Context argument is not used; the host goes to the static field, so it also holds for
     * instances made later.
     */
    public void setConfigHost(Context context, String baseUrl) {
        setConfigHost(baseUrl);
    }

    private String getConfigHost() {
        if (!TextUtils.isEmpty(configHost)) {
            return configHost;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(META_CONFIG_HOST);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            Log.e(TAG, "config host: " + e);
            return null;
        }
    }

    public ConfigManager setSecurityCodeEnc(boolean securityCodeEnc) {
        isSecurityCodeEnc = securityCodeEnc;
        return this;
    }

    /** Stores the encrypted code; the flag follows whether there is one. */
    public void setSecurityCodeEnc(String encCode) {
        uuidEncrypt = encCode;
        isSecurityCodeEnc = !TextUtils.isEmpty(encCode);
    }

    /** No statistics are sent here. */
    public ConfigManager setEnableStatistics(boolean enableStatistics) {
        return this;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /** Alias -> base URL; empty until the config has loaded. */
    public HashMap<String, String> getHostAlias() {
        synchronized (hostAlias) {
            return new HashMap<>(hostAlias);
        }
    }

    public synchronized NetworkMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(context);
        }
        return networkMonitor;
    }

    public void refreshConfig() {
        configLoaded = false;
        loadConfig();
    }

    /**
     * GETs <configHost>config ({"hosts": {alias: baseUrl}}) off the main thread, stores the aliases, then
     * tells the NetworkMonitor and sends the broadcast "<packageName>_config_loaded". One load at a time.
     */
    public void loadConfig() {
        if (loading) {
            return;
        }
        String host = getConfigHost();
        HttpUrl url = TextUtils.isEmpty(host) ? null : HttpUrl.parse(host.endsWith("/") ? host + "config" : host + "/config");
        if (url == null) {
            Log.e(TAG, "No config host");
            return;
        }
        loading = true;
        client.newCall(newRequest(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loading = false;
                Log.e(TAG, "loadConfig: " + e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JsonObject hosts = GSON.fromJson(body, JsonObject.class).getAsJsonObject("hosts");
                    synchronized (hostAlias) {
                        for (Map.Entry<String, JsonElement> entry : hosts.entrySet()) {
                            hostAlias.put(entry.getKey(), entry.getValue().getAsString());
                        }
                        configLoaded = true;
                    }
                    mainHandler.post(() -> onConfigLoaded());
                } catch (Exception e) {
                    Log.e(TAG, "loadConfig: " + e);
                } finally {
                    response.close();
                    loading = false;
                }
            }
        });
    }

    private void onConfigLoaded() {
        if (networkMonitor != null) {
            networkMonitor.notifyConfigLoaded(true);
        }
        context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
        ArrayList<Runnable> waiting;
        synchronized (hostAlias) {
            waiting = new ArrayList<>(waitingForConfig);
            waitingForConfig.clear();
        }
        for (Runnable call : waiting) {
            call.run();
        }
    }

    /**
     * type 0: GET with params as query; type 1: POST form-encoded. Calls back on the main thread:
     * onComplete(true, body) on HTTP 2xx, else onComplete(false, message); a failed connection
     * also calls onRetry with a Retry that repeats the call. Before the config has loaded, a call
     * waits for it (after the config-loaded notices), as no alias is known yet.
     */
    public void getData(int type, String hostAliasName, String endpoint, Map<String, String> params, OnNetworkCall callback) {
        String baseUrl;
        synchronized (hostAlias) {
            baseUrl = hostAlias.get(hostAliasName);
            if (baseUrl == null && !configLoaded) {
                waitingForConfig.add(() -> getData(type, hostAliasName, endpoint, params, callback));
                return;
            }
        }
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl + (endpoint == null ? "" : endpoint));
        if (url == null) {
            String message = baseUrl == null ? "Unknown host alias: " + hostAliasName : "Invalid url: " + baseUrl + endpoint;
            mainHandler.post(() -> callback.onComplete(false, message));
            return;
        }
        Request.Builder request = newRequest(url);
        if (type == 1) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            request.post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request.url(query.build()).get();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    callback.onComplete(false, String.valueOf(e.getMessage()));
                    callback.onRetry(() -> getData(type, hostAliasName, endpoint, params, callback), e);
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String body = null;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    Log.e(TAG, "getData: " + e);
                } finally {
                    response.close();
                }
                boolean success = response.isSuccessful() && body != null;
                String data = success ? body : "HTTP " + response.code() + " " + response.message();
                mainHandler.post(() -> callback.onComplete(success, data));
            }
        });
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        String code = isSecurityCodeEnc && !TextUtils.isEmpty(uuidEncrypt) ? uuidEncrypt : securityCode;
        return RetrofitGenerator.addSecurityCode(builder, code);
    }
}
