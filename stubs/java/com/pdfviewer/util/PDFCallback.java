// Stand-in for the PDF viewer (com.pdfviewer): callbacks to the host app.
package com.pdfviewer.util;

import android.app.Activity;
import android.net.Uri;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;

public interface PDFCallback {

    interface DynamicShare {
        void onSharePDF(Activity activity, PDFModel pdfModel, int notificationId, Uri fileUri, Response.Progress progress);
    }
}
