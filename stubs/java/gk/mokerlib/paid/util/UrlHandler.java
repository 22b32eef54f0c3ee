// Stand-in for the paid mock-test module (gk.mokerlib.paid): opens the paid screen a deep link points to.
package gk.mokerlib.paid.util;

import android.app.Activity;

import gk.mokerlib.paid.activity.PaidContentActivity;

public class UrlHandler {

    public static void handleUrl(String url, Activity activity) {
        PaidContentActivity.open(activity, "Paid content", "Link: " + url);
    }
}
