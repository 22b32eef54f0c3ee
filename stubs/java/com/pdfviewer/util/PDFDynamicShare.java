// Stand-in for the PDF viewer (com.pdfviewer): opens the PDF a shared link describes.
package com.pdfviewer.util;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

public class PDFDynamicShare {

    /** extra: the PDFModel JSON carried by the link. */
    public static void open(Activity activity, Uri link, String extra) {
        PDFModel model = null;
        try {
            model = new Gson().fromJson(extra, PDFModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model != null) {
            PDFViewer.openPdfDownloadActivity(activity, model.getId(), model.getTitle(), model.getPdfUrl(), model.getPdfUrl(),
                    model.getTitle(), false, false, model.getPdfUrl());
        }
    }
}
