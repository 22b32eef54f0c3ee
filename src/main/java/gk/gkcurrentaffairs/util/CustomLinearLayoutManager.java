/*
 * LinearLayoutManager that catches any exception thrown while laying out children, prints it, and
 * ends that layout pass instead of letting the exception propagate.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that logs layout errors instead of crashing.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        // Default vertical, non-reversed orientation of LinearLayoutManager.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
