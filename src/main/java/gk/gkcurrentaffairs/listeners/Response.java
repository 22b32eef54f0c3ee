/*
 * Groups callback interfaces for progress start and stop, success or failure results, network
 * calls with completion and data-loaded steps, single-result status, and item clicks.
 */
package gk.gkcurrentaffairs.listeners;

import android.view.View;

public interface Response {
    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    interface Callback<T> {

        void onSuccess(T response);

        void onFailure(Exception e);
    }

    interface NetworkCallback<T> {

        void onSuccess(T response);

        void onFailure(Exception e);

        void onCompleted();

        void onDataLoaded();
    }

    interface Status<T> {

        void onSuccess(T response);

    }

    interface OnClickListener<T> {

        void onItemClicked(View view, T item);

    }
}
