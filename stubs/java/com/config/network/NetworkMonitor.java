// Stand-in for the config library (com.config): keyed connectivity listeners fed by CONNECTIVITY_ACTION, plus the config-loaded notice.
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkMonitor {

    public interface OnConfigLoadedCallback {
        boolean onConfigLoaded(boolean isConfigLoaded);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    private OnConfigLoadedCallback onConfigLoadedCallback;
    private BroadcastReceiver receiver;
    private boolean lastConnected;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Adds (or replaces) the listener under key and reports the current state to it. */
    public void setConnectivityListener(int key, ConnectivityListener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
        registerReceiver();
        handler.post(() -> {
            synchronized (listeners) {
                if (listeners.get(key) != listener) {
                    return;
                }
            }
            boolean connected = BaseUtil.isConnected(context);
            listener.onNetworkStateChanged(connected, isValid(connected));
        });
    }

    public void removeConnectivityListener(int key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    public void setOnConfigLoadedList(OnConfigLoadedCallback callback) {
        onConfigLoadedCallback = callback;
    }

    public void notifyConfigLoaded(boolean isConfigLoaded) {
        if (onConfigLoadedCallback != null) {
            onConfigLoadedCallback.onConfigLoaded(isConfigLoaded);
        }
        report(BaseUtil.isConnected(context));
    }

    /** The app syncs on a valid connection (AppApplication.registerReceiver), which needs the host aliases: valid once the config has loaded. */
    private static boolean isValid(boolean connected) {
        return connected && ConfigManager.getInstance() != null && ConfigManager.getInstance().isConfigLoaded();
    }

    /** Only a change of state is reported (the sticky first broadcast is not). */
    private void notifyListeners() {
        boolean connected = BaseUtil.isConnected(context);
        if (connected == lastConnected) {
            return;
        }
        lastConnected = connected;
        report(connected);
    }

    private void report(boolean connected) {
        ArrayList<ConnectivityListener> list;
        synchronized (listeners) {
            list = new ArrayList<>(listeners.values());
        }
        for (ConnectivityListener listener : list) {
            listener.onNetworkStateChanged(connected, isValid(connected));
        }
    }

    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        lastConnected = BaseUtil.isConnected(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
