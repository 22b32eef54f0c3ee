// Stand-in for the helper library (com.helper): plain callback shapes.
package com.helper.callback;

import android.view.View;

public interface Response {

    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }
}
