// Stand-in for the quiz SDK's retry helper (retry): the interface's default retry handling, which does nothing.
package retry;

import com.helper.callback.NetworkListener;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.listeners.MCQNetworkListListener;

public class MCQListRetry {

    /** Must not call callback.onRetry: the caller's onRetry calls this. */
    public static void retry(MCQNetworkListListener<MCQCategoryBean> callback, NetworkListener.Retry retry) {
    }
}
