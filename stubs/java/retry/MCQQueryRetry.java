// Stand-in for the quiz SDK's retry helper (retry): the interface's default retry handling, which does nothing.
package retry;

import com.helper.callback.NetworkListener;
import com.mcq.listeners.MCQTest;

public class MCQQueryRetry {

    /** Must not call callback.onRetry: the caller's onRetry calls this. */
    public static void retry(MCQTest.DownloadWithQuery callback, NetworkListener.Retry retry) {
    }
}
