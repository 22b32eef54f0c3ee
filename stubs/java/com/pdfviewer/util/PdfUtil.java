// Stand-in for the PDF viewer (com.pdfviewer): FileProvider URIs for downloaded files.
package com.pdfviewer.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pdfviewer.PDFViewer;

import java.io.File;

public class PdfUtil {

    /** Content URI through the registered FileProvider, or a file URI when the file is outside its paths. */
    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, PDFViewer.getInstance().getAuthority(context), file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }
}
