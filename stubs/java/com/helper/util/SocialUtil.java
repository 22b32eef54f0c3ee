// Stand-in for the helper library (com.helper): opens links and Play Store pages.
package com.helper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SocialUtil {

    public static void openLinkInBrowserChrome(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** market:// page, falling back to the web store when no store app takes it. */
    public static void openAppInPlayStore(Context context, String packageName) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("SocialUtil", e.toString());
            return false;
        }
    }
}
