// Stand-in for the quiz SDK (com.mcq): result callbacks of a list download.
package com.mcq.listeners;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface MCQNetworkListListener<T> {

    void onSuccess(ArrayList<T> list);

    void onFailure(Exception e);

    void onDataRefresh(boolean isRefresh);

    /** Called on a network failure with a handle that re-issues the request; ignored by default. */
    default void onRetry(NetworkListener.Retry retry) {
    }
}
