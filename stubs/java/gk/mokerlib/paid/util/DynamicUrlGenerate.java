// Stand-in for the paid mock-test module (gk.mokerlib.paid): no link-shortening service, the long url is the link.
package gk.mokerlib.paid.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class DynamicUrlGenerate {

    public interface DynamicUrlGenerateCallBack {
        void onDynamicUrlGenerated(boolean isGenerated, String uri);
    }

    public DynamicUrlGenerate(Context context, final String url, int minAppVersion, final DynamicUrlGenerateCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onDynamicUrlGenerated(!TextUtils.isEmpty(url), url));
    }
}
