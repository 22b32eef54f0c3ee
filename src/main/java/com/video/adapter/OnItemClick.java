package com.video.adapter;

/**
 * Row tap of the video adapters; gets the position the row was last bound to.
 */
public interface OnItemClick {
    void onItemClick(int position);
}
