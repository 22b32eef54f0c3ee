package com.video.util;

/**
 * Opens a video's PDF; set by the app through VideoContentSdk.setOnPDFOpen.
 */
public interface OnPDFOpen {
    void onPdfOpen(String link, String title);
}
