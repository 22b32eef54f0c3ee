/*
 * Downloads a PDF named by intent extras into a "GK Current Affairs" folder on external storage,
 * then opens it. onCreate reads the extras and binds the views. It then either asks for storage
 * permission or goes straight to afterPermissionCode, and the permission callback resumes at that
 * same point. A file already saved is opened at once; otherwise initUI builds file_url, and
 * downloadStart runs DownloadFileFromURL on a background thread. On success the task calls
 * downloadAndOpen, which uses the in-app viewer or an external app depending on isAdvanced; on
 * failure it passes file_url to any app that can view it.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.task.AsyncThread;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.util.PdfUtil;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ncert.CheckForSDCard;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class AndroidDownloadFileByProgressBarActivity extends PageAdsAppCompactActivity {

    /**
     * Both are set by the background download, and outputFile is deleted there if the download
     * fails.
     */
    File downloadFolder = null;
    File outputFile = null;
    String downloadFileName = "";
    int bookId = 0;
    /**
     * Picks the in-app PDF viewer (true, the default) over an external viewer app in
     * downloadAndOpen.
     */
    Boolean isAdvanced = true;
    Button btnShowProgress;

    private static final String TAG = "Download Task";
    private String prePDFUrl, subCatTitle, catTitle;
    private Activity activity;
    /**
     * True between onStart and onStop, so the reader dialog is only shown while the screen is
     * visible.
     */
    private boolean isActive;
    private String host;
    TextView tv_download_percentage;
    LinearLayout ll_download;
    private String file_url = "";
    /**
     * Comes from the "auto_download" extra; when set, initUI starts the download without a tap and
     * then clears it.
     */
    private boolean autoDownload;
    String baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maindownlaod);
        activity = this;

        SupportUtil.initAds(findViewById(R.id.adViewtop), this, 0);
        getDataIntent();
        init();

        // Storage permission is settled first because opening and downloading both use external
        // storage.
        if (shouldAskPermissions()) {
            askPermissions();
        } else {
            afterPermissionCode();
        }

    }

    private void afterPermissionCode() {
        // This is the same path that downloadAndOpen and the download task build, so a file saved
        // earlier is found again here.
        String pdfPath = Environment.getExternalStorageDirectory() + "/GK Current Affairs/" + SupportUtil.getDownloadFileName(downloadFileName);
        if (new File(pdfPath).exists() && checkFileIsCompleteDownloaded(pdfPath)) {
            downloadAndOpen();
        } else {
            initUI();
        }
    }


    /**
     * Connectivity is checked before the URL; if there is no URL, the user is only told to try
     * later.
     */
    private void downloadStart() {
        if (!SupportUtil.isNotConnected(this)) {
            if (!TextUtils.isEmpty(file_url)) {
                Logger.e("File Download Url : " + file_url);
                new DownloadFileFromURL().execute(file_url);
            } else {
                SupportUtil.showToastCentre(AndroidDownloadFileByProgressBarActivity.this, "Please try later");
            }
        } else {
            SupportUtil.showToastInternet(this);
        }
    }

    private void initUI() {

        // If this layout is missing, the download URL and the button listener are never set up.
        final RelativeLayout templateView = findViewById(R.id.full_ad);

        if (templateView != null) {
            SupportUtil.loadNativeAds(this, templateView, R.layout.native_pager_ad_app_install, false);
            setProgressVisible(false);

            // A file_url passed in the intent always wins. A name starting with "http" is used as
            // the whole URL. Otherwise the URL is built from baseUrl; for example, bookId 12 and
            // "a.pdf" give baseUrl + "download-pdf/12/a.pdf".
            if (!downloadFileName.startsWith("http") && TextUtils.isEmpty(file_url)) {
                if (bookId > 0) {
                    file_url = baseUrl + "download-pdf/" + bookId + "/" + downloadFileName;
                } else {
                    file_url = baseUrl + downloadFileName;
                }
            } else if (TextUtils.isEmpty(file_url)) {
                file_url = downloadFileName;
            }

            btnShowProgress.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    downloadStart();
                }
            });
            if (autoDownload) {
                downloadStart();
                // Cleared so that a later initUI call, for example from onActivityResult, waits
                // for a tap instead of downloading again.
                autoDownload = false;
            }
        }
    }

    /**
     * Returns true for every path, so only the file's existence decides whether it is opened.
     */
    private boolean checkFileIsCompleteDownloaded(String filePath) {
        return true;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The separator is
     * appended so that a sibling such as "GK Current Affairs2/x.pdf" does not match by prefix
     * against "GK Current Affairs".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Grants read and write access to the URI to each app that resolves the intent, so whichever
     * viewer the system picks can open the content URI.
     */
    private void grantAllUriPermissions(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A successful result closes the screen; any other result
        // shows the download button again.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                initUI();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    private void showPdfReaderDialog() {
        if (isActive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AndroidDownloadFileByProgressBarActivity.this, R.style.DialogTheme);
            builder.setTitle(getString(R.string.dialog_title));
            builder.setMessage(getString(R.string.dialog_message));

            builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SupportUtil.downloadPdfReader(AndroidDownloadFileByProgressBarActivity.this);
                }
            });

            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling puts the download button back in place of the progress views.
                    setProgressVisible(false);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncThread<String, String, String> {
        /**
         * Set on any failure in doInBackground and read in onPostExecute, which uses it to choose
         * between opening the saved file and handing the URL to another app.
         */
        boolean isError = false;

        /**
         * Before starting background thread
         * Show the download progress views
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btnShowProgress.setVisibility(View.GONE);
            ll_download.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... fileUrls) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                CheckForSDCard sdCard = new CheckForSDCard();

                //If SD card is present then create the new directory structure
                if (sdCard.isSDCardPresent()) {//check for sdcard

                    downloadFolder = new File(
                            Environment.getExternalStorageDirectory() + "/GK Current Affairs");

                } else {
                    // The toast has to run on the UI thread. The thrown exception reaches the
                    // catch below, which marks the task as failed.
                    runOnUiThread(() -> Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show());
                    throw new IOException("No SD card");
                }


                //If File is not present create directory
                if (!downloadFolder.exists()) {
                    // mkdir creates only the last folder level and its result is not checked, so a
                    // failure only shows up later when the file is written.
                    downloadFolder.mkdir();
                }
                // SupportUtil.getDownloadFileName builds the saved name, and the check below
                // rejects any name that would resolve outside the download folder.
                outputFile = new File(downloadFolder, SupportUtil.getDownloadFileName(downloadFileName));//Create Output file in Main File
                if (!isInsideFolder(downloadFolder, outputFile)) {
                    throw new IOException("Invalid file name");
                }

                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }

                Logger.e("File Download : " + fileUrls[0]);

                URL url = new URL(fileUrls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                // Using long keeps total * 100 from overflowing; for example, 512000 of 1024000
                // bytes gives 51200000 / 1024000 = 50 percent.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // Without a content length (for example a chunked response) no percentage is known.
                    if (lengthOfFile > 0)
                        publishProgress(String.valueOf((int) ((total * 100) / lengthOfFile)));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A failed download leaves no file, so a later open downloads again.
                if (outputFile != null) {
                    outputFile.delete();
                }
                isError = true;

            } finally {
                // Also closed when the read or the write fails.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result is unused; onPostExecute reads isError instead.
            return null;
        }

        /**
         * Updating progress text
         */
        @SuppressLint("SetTextI18n")
        protected void onProgressUpdate(String... progress) {

            // The percentage arrives as a string from publishProgress and is parsed back to an int
            // for display.
            tv_download_percentage.setText("" + Integer.parseInt(progress[0]) + " % ");

        }

        /**
         * After completing background task
         */
        @Override
        protected void onPostExecute(String result) {
            if (!isError) {
                //Opening downloaded file
                downloadAndOpen();
                // Shows the progress views instead of the button, so the finished download can't
                // be started again from this screen.
                setProgressVisible(true);

                Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "download complete", Toast.LENGTH_SHORT).show();
            } else {
                if (activity != null) {
                    try {
                        // Falls back to any app registered for the URL, such as a browser; if
                        // there is none, the exception is only logged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file_url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Must match the case in onRequestPermissionsResult.
        int requestCode = 200;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200: {
                // Only the first result, for READ_EXTERNAL_STORAGE, is checked, and a denial
                // closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //resume tasks needing this permission
                    afterPermissionCode();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Checking if Back button is pressed

        if (item.getItemId() == android.R.id.home) {
            //Killing this Activity
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    void downloadAndOpen() {
        // Nothing happens if the file is missing.
        String locationPDF = Environment.getExternalStorageDirectory() + "/GK Current Affairs/" + SupportUtil.getDownloadFileName(downloadFileName);
        File file = new File(locationPDF);
        if (file.exists()) {
            autoDownload = false;
            if (isAdvanced) {
                // The in-app viewer gets a URI from PdfUtil along with the book id and both
                // titles.
                PDFViewer.openPdfViewerActivity(this, bookId, catTitle, subCatTitle, PdfUtil.getUriForFile(this, file));
            } else {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.putExtra("file_path", locationPDF);

                // Takes the text after the last dot; a name with no dot yields the whole name.
                String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + getString(R.string.file_provider), file);
                    viewIntent.setDataAndType(fileUri, "application/pdf");
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    grantAllUriPermissions(this, viewIntent, fileUri);
                } else {
                    viewIntent.setDataAndType(Uri.fromFile(file), type);
                }
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    if (isAdvanced) {
                        Uri targetUri = Uri.fromFile(file);
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(targetUri);
                        startActivity(viewIntent);
                        finish();
                    } else {
                        startActivity(viewIntent);
                    }
                    finish();
                } catch (ActivityNotFoundException e) {
                    showPdfReaderDialog();
                    Toast.makeText(AndroidDownloadFileByProgressBarActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PDF");
        btnShowProgress = findViewById(R.id.btnProgressBar);
        ll_download = findViewById(R.id.ll_download);
        tv_download_percentage = findViewById(R.id.tv_download_percentage);
    }


    /**
     * Checking whether storage write permission still has to be requested
     */
    protected boolean shouldAskPermissions() {
        // Runtime permissions start at API 23, which is why the check begins above 22; only the
        // write permission is tested.
        return (Build.VERSION.SDK_INT > 22)
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * true shows the progress views and hides the button; false does the reverse.
     */
    void setProgressVisible(Boolean status) {
        if (status) {
            btnShowProgress.setVisibility(View.GONE);
            ll_download.setVisibility(View.VISIBLE);
        } else {
            btnShowProgress.setVisibility(View.VISIBLE);
            ll_download.setVisibility(View.GONE);
        }
    }

    public void getDataIntent() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // catTitle is read from "title_sub_cat" and subCatTitle from "Title", and both are
            // passed to the PDF viewer in that order.
            catTitle = extras.getString("title_sub_cat");
            subCatTitle = extras.getString("Title");
            bookId = extras.getInt("bookid", 0);
            downloadFileName = extras.getString("imagename");
            host = extras.getString("host");
            // baseUrl and prePDFUrl both take "pre_url", but only baseUrl is used to build
            // file_url.
            baseUrl = prePDFUrl = extras.getString("pre_url");
            isAdvanced = extras.getBoolean("isAdvanced", true);
            file_url = extras.getString("file_url", "");
            autoDownload = extras.getBoolean("auto_download", false);
        } else {
            // finish does not stop onCreate, so init and the permission step still run afterwards
            // with default field values.
            finish();
        }
    }
}
