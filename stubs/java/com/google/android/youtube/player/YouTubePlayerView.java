// Stand-in for the YouTube Android Player API: a plain view that reports initialisation and shows the video id it plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView textView;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
    }

    /** Succeeds with any non-empty key. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Calls the listener at once, before returning, whereas the public view binds to the
        // YouTube app's player service and reports success or failure later.
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private class Player implements YouTubePlayer {

        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private String videoId;

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            textView.setText("Video " + videoId);
            // Both events fire synchronously here; the public player reports them asynchronously
            // once the video has loaded.
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void play() {
            if (videoId == null) {
                return;
            }
            textView.setText("Playing video " + videoId);
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
    }
}
