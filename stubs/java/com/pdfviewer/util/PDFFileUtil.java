// Stand-in for the PDF viewer (com.pdfviewer): lists the files in its download folder.
package com.pdfviewer.util;

import android.content.Context;

import com.pdfviewer.PDFViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFFileUtil {

    /** Names of the files already downloaded into the PDF folder. */
    public static List<String> getStorageFileList(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = PDFViewer.getDownloadDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
