// Stand-in for the ads SDK (com.adssdk): holder of a native-ad container; no ad is bound.
package com.adssdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
    }
}
