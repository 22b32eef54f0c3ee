package com.video.util;

import android.app.Activity;

/**
 * Opens a video's MCQ test; set by the app through VideoContentSdk.setOnMCQOpen.
 */
public interface OnMCQOpen {
    void onMcqOpen(int categoryId, int catLocalId, int mcqId, Activity activity);
}
