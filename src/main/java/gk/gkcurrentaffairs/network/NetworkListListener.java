/*
 * Callback interface that gets the result of loading a typed list: refresh state, failure, retry
 * hook or data.
 */
package gk.gkcurrentaffairs.network;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface NetworkListListener<T> {
    void onDataRefresh(boolean isRefresh);

    void onFailure(Exception ex);

    void onRetry(NetworkListener.Retry retry);

    void onSuccess(ArrayList<T> postData);
}
