// Stand-in for the quiz SDK's retry helper (support): the interface's default retry handling, which does nothing.
package support;

import com.helper.callback.NetworkListener;
import com.mcq.listeners.MCQTest;

public class DownloadRetry {

    /** Must not call callback.onRetry: the caller's onRetry calls this. */
    public static void retry(MCQTest.Download callback, NetworkListener.Retry retry) {
    }
}
