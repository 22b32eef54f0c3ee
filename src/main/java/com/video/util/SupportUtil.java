package com.video.util;

/*
 * Server calls of the video module (all GET on host alias "video_content", through ConfigManager.getData):
 * - get-video-categories  params: id (video content id given to openVideoHomeList, e.g. "3")
 *     -> {"data":[{"id":1,"title":"SSC","description":"<b>html</b>","itemType":2}, ...]}
 * - get-cat-details-by-cat-id  params: id (category id)      (called by VDSubListActivity)
 *     -> {"data":[{"id":1,"title":"SSC","description":"...","itemType":2}]}  (only the first is used)
 * - get-video-list  params: id (category id), max_content_id ("0" = newest; else only ids below it),
 *                           date (only when the screen was opened for a date; matches a video's "date")
 * - get-video-bookmarks  params: user_id (VideoContentSdk.setUserId, may be ""), max_content_id
 *     both -> {"image_path":"http://host/images/","data":[{"id":7,"title":"...","smallDescription":"html",
 *       "videoId":"<youtube id>","date":"2024-01-31","teacherData":{"image":"t1.png"},
 *       "sectionImage":"s1.png","sectionBgColor":"#3F51B5","sectionName":"Maths","videoReleased":true,
 *       "shownTimeString":"Live","pdf":"http://host/file.pdf","testId":12,"testCatId":5,"testSubCatId":5}, ...]}
 *     newest (highest id) first; image_path is put in front of teacher and section images; an empty
 *     "data" array ends the paging.
 */

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.video.VideoContentSdk;
import com.video.fragment.VDContentListFragment;

/**
 * Static helpers of the video module.
 */
public class SupportUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Every item type lists its videos in the same fragment.
     */
    public static Fragment getFragmentForType(int itemType) {
        return new VDContentListFragment();
    }

    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        return Html.fromHtml(html);
    }

    /**
     * Shows the section badge (name, colour, image) of a video, or hides it when there is no name.
     */
    public static void handleCategoryBadge(View superParent, ImageView icon, View parent, String preImageUrl,
                                           String sectionImage, String sectionBgColor, TextView title, String sectionName) {
        if (isEmptyOrNull(sectionName)) {
            superParent.setVisibility(View.GONE);
            return;
        }
        superParent.setVisibility(View.VISIBLE);
        title.setText(sectionName);
        if (!isEmptyOrNull(sectionBgColor)) {
            try {
                parent.setBackgroundColor(Color.parseColor(sectionBgColor));
            } catch (IllegalArgumentException e) {
                Logger.log("Bad section colour " + sectionBgColor);
            }
        }
        if (!isEmptyOrNull(sectionImage) && VideoContentSdk.getInstance() != null) {
            icon.setVisibility(View.VISIBLE);
            VideoContentSdk.getInstance().getPicasso().load((preImageUrl == null ? "" : preImageUrl) + sectionImage).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
