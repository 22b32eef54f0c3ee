// Stand-in for the PDF viewer (com.pdfviewer): shows the PDF name and file it was handed.
package com.pdfviewer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.config.R;

public class PDFViewerActivity extends Activity {

    public static final String EXTRA_TITLE = "pdf_title";
    public static final String EXTRA_DETAILS = "pdf_details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_screen);
        ((TextView) findViewById(R.id.stub_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.stub_details)).setText(getIntent().getStringExtra(EXTRA_DETAILS));
    }
}
