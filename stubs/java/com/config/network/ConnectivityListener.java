// Stand-in for the config library (com.config): connectivity change callback.
package com.config.network;

public interface ConnectivityListener {
    /** isConnected: a network is up; isValidConnection: it can carry traffic. */
    void onNetworkStateChanged(boolean isConnected, boolean isValidConnection);
}
