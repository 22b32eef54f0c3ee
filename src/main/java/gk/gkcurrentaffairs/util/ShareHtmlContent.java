package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import gk.gkcurrentaffairs.R;

/**
 * Shares an article through the system chooser: its HTML as a file under "GK Current Affairs" on
 * external storage (through the FileProvider), with the plain text alongside.
 */
public class ShareHtmlContent {

    private final Activity activity;

    public ShareHtmlContent(Activity activity) {
        this.activity = activity;
    }

    /**
     * The file name of an article, e.g. "5-42" gives "5-42.html".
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
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
        // A file that cannot be written is logged, and the text is shared without it.
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/GK Current Affairs");
            folder.mkdirs();
            File file = new File(folder, fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(html.getBytes("UTF-8"));
            outputStream.close();
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider), file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
