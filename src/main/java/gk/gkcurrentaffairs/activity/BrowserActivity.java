/*
 * Opens a link in a WebView that is added at runtime to the host container. onCreate sets the
 * title, resolves the URL through getUrl and loads it, or shows a toast and closes when there is
 * no URL. Back steps through the page history before leaving the screen.
 */
package gk.gkcurrentaffairs.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * In-app browser: shows the URL in "data" under the title "Title". With "Category" true, "data" is
 * a relative "id/file.pdf" path on the content host (gk_main_host).
 */
public class BrowserActivity extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        // The page may be named in "_Click_Article" instead of "Title", so that extra is used when
        // "Title" is blank.
        if (SupportUtil.isEmptyOrNull(title)) {
            title = getIntent().getStringExtra("_Click_Article");
        }
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }
        String url = getUrl();
        if (SupportUtil.isEmptyOrNull(url)) {
            SupportUtil.showToastCentre(this, "Invalid link");
            // Finishing before the WebView is made leaves webView null, which onBackPressed
            // checks.
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.host_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    private String getUrl() {
        String url = getIntent().getStringExtra("data");
        // Example: "12/file.pdf" with "Category" true becomes the base URL followed by
        // "12/file.pdf", while a value starting with "http" is used as it is.
        if (!SupportUtil.isEmptyOrNull(url) && getIntent().getBooleanExtra("Category", false) && !url.startsWith("http")) {
            url = AppPreferences.getBaseUrl(this) + url;
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
