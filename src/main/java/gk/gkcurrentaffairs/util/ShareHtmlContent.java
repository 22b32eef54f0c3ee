package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

/**
 * Shares an article through the system chooser, as plain text with the HTML alongside.
 */
public class ShareHtmlContent {

    private final Activity activity;

    public ShareHtmlContent(Activity activity) {
        this.activity = activity;
    }

    /**
     * The share name of an article, e.g. "5-42" gives "5-42.html".
     */
    public static String getFileName(String base) {
        return base + ".html";
    }

    public void share(String fileName, String html) {
        if (activity == null || html == null) {
            return;
        }
        String text = Html.fromHtml(html).toString().trim();
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
