package gk.gkcurrentaffairs.util;

import com.helper.callback.NetworkListener;

/**
 * Both arguments are ignored, so the retry callback is never invoked here.
 */
public final class PdfListRetry {

    // Default retry handling: does nothing
    public static void retry(SupportUtil.OnCustomResponsePDFList response, NetworkListener.Retry retry) {
    }
}
