// Stand-in for the ads SDK (com.adssdk): shows no ads.
package com.adssdk;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class AdsSDK {

    private static AdsSDK instance;

    public AdsSDK(Context context, boolean debug, String packageName) {
        instance = this;
    }

    /** null until the app constructs it. */
    public static AdsSDK getInstance() {
        return instance;
    }

    public void setPageCount(int pageCount) {
    }

    /** No banner is loaded: the container stays hidden. */
    public void setAdoptiveBannerAdsOnView(RelativeLayout container, Activity activity) {
        if (container != null) {
            container.setVisibility(android.view.View.GONE);
        }
    }

    public void showVideoAdsMutedSettings(Activity activity) {
    }
}
