// Stand-in for the ads SDK (com.adssdk): holder of a large native-ad container; no ad is bound.
package com.adssdk;

import android.view.View;

public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View container) {
        super(container);
    }
}
