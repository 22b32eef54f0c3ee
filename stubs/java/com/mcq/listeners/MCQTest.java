// Stand-in for the quiz SDK (com.mcq): result callbacks of MCQTestHandler downloads.
package com.mcq.listeners;

import com.helper.callback.NetworkListener;

public interface MCQTest {

    interface Download {
        /** loaded: the questions are in mcq_list and the test can open. */
        void openMCQ(boolean loaded);

        /** Called on a network failure with a handle that re-issues the request; ignored by default. */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface DownloadWithQuery {
        /** query: the SQL selection of mcq_list to open the test with. */
        void openMCQ(boolean success, String query);

        /** Called on a network failure with a handle that re-issues the request; ignored by default. */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }
}
