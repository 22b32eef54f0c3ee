// Stand-in for the ads SDK (com.adssdk): no ad is available, so the ad container is hidden.
package com.adssdk.nativead;

import android.app.Activity;
import android.view.View;

import com.adssdk.NativeUnifiedAdsViewHolder;

public class NativeAdsUIUtil {

    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder holder, boolean isBig) {
        if (holder != null) {
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
