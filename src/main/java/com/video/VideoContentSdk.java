/*
 * Keeps one process-wide object that the video screens reach through the no-argument getInstance.
 * It carries the ConfigManager used for every server call, a Picasso built on first use, the app's
 * PDF and MCQ callbacks and the user id sent with bookmark requests. The app must call the
 * three-argument getInstance first; the screens treat a null instance as having no data rather
 * than failing. openVideoHomeList is the way in.
 */
package com.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.squareup.picasso.Picasso;
import com.video.activity.VDHomeListActivity;
import com.video.util.OnMCQOpen;
import com.video.util.OnPDFOpen;

/**
 * Entry point of the video module: holds the network, image and callback settings the video
 * screens use, and opens the exam list.
 */
public class VideoContentSdk {

    private static VideoContentSdk instance;

    private final Context context;
    private final ConfigManager configManager;
    private final String googleApiKey;
    private Picasso picasso;
    private OnPDFOpen onPDFOpen;
    private OnMCQOpen onMCQOpen;
    private String userId;

    private VideoContentSdk(Context context, ConfigManager configManager, String googleApiKey) {
        // Only the application context is kept, so the static instance does not hold on to an
        // activity passed in here.
        this.context = context.getApplicationContext();
        this.configManager = configManager;
        this.googleApiKey = googleApiKey;
    }

    public static VideoContentSdk getInstance(Context context, ConfigManager configManager, String googleApiKey) {
        // Each call builds a fresh object and replaces the stored one, so callbacks, user id and
        // Picasso set on an earlier instance are not carried over and must be set again.
        instance = new VideoContentSdk(context, configManager, googleApiKey);
        return instance;
    }

    /**
     * Null until getInstance(Context, ConfigManager, String) has run.
     */
    public static VideoContentSdk getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public Picasso getPicasso() {
        // Built on the first request and then reused by every list and section badge.
        if (picasso == null)
            picasso = new Picasso.Builder(context).build();
        return picasso;
    }

    public OnPDFOpen getOnPDFOpen() {
        return onPDFOpen;
    }

    public void setOnPDFOpen(OnPDFOpen onPDFOpen) {
        this.onPDFOpen = onPDFOpen;
    }

    public OnMCQOpen getOnMCQOpen() {
        return onMCQOpen;
    }

    public void setOnMCQOpen(OnMCQOpen onMCQOpen) {
        this.onMCQOpen = onMCQOpen;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Opens the exam list of the given video content id (sent to the server as "id").
     */
    public void openVideoHomeList(Activity activity, int id) {
        Intent intent = new Intent(activity, VDHomeListActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
}
