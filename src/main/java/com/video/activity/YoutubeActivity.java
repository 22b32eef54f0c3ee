/*
 * Plays one YouTube video whose id arrives in the "data" extra, using the YouTube Android Player
 * API and the Google API key held by VideoContentSdk. onCreate calls getDataFromArgs, which checks
 * the id and key and then has init start the asynchronous player setup with this activity as
 * listener. onInitializationSuccess stores the player in youTubePlayer, attaches the two listener
 * fields and cues the video. Once the video loads, the state listener's onLoaded calls play on
 * that stored player.
 */
package com.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.util.Logger;
import com.video.util.SupportUtil;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    private YouTubePlayer youTubePlayer;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_youtube);
        getDataFromArgs();
    }

    private void getDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("data");
            // Needs a non-empty id, an SDK instance and a non-empty key; if any is missing it
            // shows a toast and finishes. With a null intent the method returns without
            // initializing or closing.
            if (!SupportUtil.isEmptyOrNull(videoId) && VideoContentSdk.getInstance() != null && !SupportUtil.isEmptyOrNull(VideoContentSdk.getInstance().getGoogleApiKey()))
                init();
            else showErrorToastAndClose();
        }
    }

    private void init() {
        playerView = findViewById(R.id.vd_youtubePlayerView);
        // Setup completes later, through onInitializationSuccess or onInitializationFailure.
        playerView.initialize(VideoContentSdk.getInstance().getGoogleApiKey(), this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog with request code 1; others show a long
        // toast with the reason. The activity stays open in both cases.
        if (errorReason.isUserRecoverableError()) {
            // YouTube error
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format("There was an error initializing the YoutubePlayer (%1$s)", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        this.youTubePlayer = player;

        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

        // Lets the player hide and show the system UI itself in fullscreen.
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

        // cueVideo loads the video without playing it. It is skipped on restore so the restored
        // player keeps its video and position. Playback starts in onLoaded.
        if (!wasRestored)
            player.cueVideo(videoId);
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            public void onFullscreen(boolean isFullscreen) {
                // do full screen stuff here, or don't implement this method
                // if you don't want to handle full screen changes
            }
        });
    }

    /**
     * Field initializers run at construction, so both listeners exist before
     * onInitializationSuccess attaches them. These callbacks only log.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean isBuffering) {
            Logger.log("onBuffering");
        }

        @Override
        public void onPaused() {
            Logger.log("onPaused");

        }

        @Override
        public void onPlaying() {
            Logger.log("onPlaying");
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
            Logger.log("onSeekTo");
        }

        @Override
        public void onStopped() {
            Logger.log("onStopped");

        }

    };

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onAdStarted() {
            Logger.log("onAdStarted");

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            Logger.log("onError");
        }

        @Override
        public void onLoaded(String loadedVideoId) {
            Logger.log("onLoaded");
            // youTubePlayer is assigned before cueVideo, so it is set when this fires; playing
            // here turns the cue into autoplay.
            youTubePlayer.play();
        }

        @Override
        public void onLoading() {
            Logger.log("onLoading");

        }

        @Override
        public void onVideoEnded() {
            Logger.log("onVideoEnded");

        }

        @Override
        public void onVideoStarted() {
            Logger.log("onVideoStarted");

        }
    };

    private void showErrorToastAndClose() {
        SupportUtil.showToastCentre(this, "Error, Please try later...");
        finish();
    }
}
