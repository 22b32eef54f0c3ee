// Stand-in for the PDF viewer (com.pdfviewer): plain; opens a stand-in screen showing the file it was handed.
package com.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.util.PDFCallback;

import java.io.File;

public class PDFViewer {

    private static PDFViewer instance;
    private static String downloadFolder = "PDF";
    private String authority;

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    public static void setDownloadDirectory(Context context, String folderName) {
        downloadFolder = folderName;
    }

    /** External storage / the download folder. */
    public static File getDownloadDirectory() {
        return new File(Environment.getExternalStorageDirectory(), downloadFolder);
    }

    public PDFViewer setFileProvider(Context context, String authoritySuffix) {
        this.authority = context.getPackageName() + authoritySuffix;
        return this;
    }

    public String getAuthority(Context context) {
        return authority != null ? authority : context.getPackageName() + ".fileprovider";
    }

    /** The stand-in screen has no share button, so the listener is never called. */
    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare listener) {
        return this;
    }

    public void init(Context context) {
        getDownloadDirectory().mkdirs();
    }

    public static void openPdfViewerActivity(Context context, int bookId, String catTitle, String subCatTitle, Uri fileUri) {
        Intent intent = new Intent(context, PDFViewerActivity.class)
                .putExtra(PDFViewerActivity.EXTRA_TITLE, subCatTitle != null ? subCatTitle : catTitle)
                .putExtra(PDFViewerActivity.EXTRA_DETAILS, "Book id: " + bookId + "\nCategory: " + catTitle
                        + "\nFile: " + fileUri);
        start(context, intent);
    }

    /** The stand-in does not download: it shows the PDF it was asked for and whether it is stored. */
    public static void openPdfDownloadActivity(Activity activity, int serverId, String title, String fileName, String fileUrl,
                                               String destinationFileUrl, boolean isNcert, boolean isChapterNumberEnable, String downloadURL) {
        String name = fileName != null ? fileName.substring(fileName.lastIndexOf('/') + 1) : "";
        File file = new File(getDownloadDirectory(), name);
        Intent intent = new Intent(activity, PDFViewerActivity.class)
                .putExtra(PDFViewerActivity.EXTRA_TITLE, title)
                .putExtra(PDFViewerActivity.EXTRA_DETAILS, "Id: " + serverId + "\nURL: " + fileUrl
                        + "\nFile: " + file.getAbsolutePath() + (file.exists() ? " (stored)" : " (not downloaded)"));
        start(activity, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
