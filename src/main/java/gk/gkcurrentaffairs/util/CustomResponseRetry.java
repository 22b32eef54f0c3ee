package gk.gkcurrentaffairs.util;

import com.helper.callback.NetworkListener;

/**
 * Both arguments are ignored, so the retry callback is never invoked here.
 */
public final class CustomResponseRetry {

    // Default retry handling: does nothing
    public static void retry(SupportUtil.OnCustomResponse response, NetworkListener.Retry retry) {
    }
}
