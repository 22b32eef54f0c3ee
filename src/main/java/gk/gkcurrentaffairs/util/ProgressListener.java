package gk.gkcurrentaffairs.util;

/**
 * Shows and hides a progress view around a download.
 */
public interface ProgressListener {

    void onShowProgress();

    void onHideProgress();
}
