// Stand-in for the PDF viewer (com.pdfviewer): describes a PDF (id, title, url, local path, page to open).
package com.pdfviewer.model;

import java.io.Serializable;

public class PDFModel implements Serializable {

    private int id;
    private String title;
    private String pdfUrl;
    private String filePath;
    private int openPagePosition;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOpenPagePosition(int openPagePosition) {
        this.openPagePosition = openPagePosition;
    }
}
