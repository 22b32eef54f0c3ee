// Stand-in for the helper library (com.helper): shared progress dialog, "no data" panel and small checks.
package com.helper.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.helper.callback.NetworkListener;
import com.helper.widget.PopupProgress;

public class BaseUtil {

    private static AlertDialog dialog;

    public static void showDialog(Context context, String message, boolean cancelable) {
        hideDialog();
        try {
            dialog = PopupProgress.newInstance(context, message).show();
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.e("BaseUtil", e.toString());
            dialog = null;
        }
    }

    /** Safe to call when no dialog is showing. */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e("BaseUtil", e.toString());
        }
        dialog = null;
    }

    /** Shown, the panel shows its message and hides its spinner. */
    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            view.setOnClickListener(null);
            view.setClickable(false);
            if (visibility == View.VISIBLE && view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child instanceof ProgressBar) {
                        child.setVisibility(View.GONE);
                    } else if (child instanceof TextView) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /** Shows the panel; a tap on it hides it again and re-issues the request. */
    public static void showNoDataRetry(View view, NetworkListener.Retry retry) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                v.setOnClickListener(null);
                if (retry != null) {
                    retry.retry();
                }
            });
        }
    }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
