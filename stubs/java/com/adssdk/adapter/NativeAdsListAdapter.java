// Stand-in for the ads SDK (com.adssdk): list adapter that leaves ad slots empty and delegates all other rows.
package com.adssdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.BaseAdModelClass;
import com.adssdk.OnCustomLoadMore;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_AD = -1001;

    private final List<?> items;
    private final OnCustomLoadMore onLoadMore;

    /**
     * Ignores the Activity and adLayoutRes, so an ad slot (modelId 1) becomes a zero-height empty
     * row instead of the native ad the ads SDK would show.
     */
    public NativeAdsListAdapter(Activity context, List<?> items, int adLayoutRes, OnCustomLoadMore onLoadMore) {
        this.items = items;
        this.onLoadMore = onLoadMore;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return items != null && position < items.size() && BaseAdModelClass.isAdSlot(items.get(position)) ? VIEW_TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_AD) {
            onAbstractBindViewHolder(holder, position);
        }
        if (onLoadMore != null && position == getItemCount() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
