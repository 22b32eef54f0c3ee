/*
 * Builds each page of a swipeable article reader. customInstantiateItem inflates a page, fills in
 * the date and category, then shows the article body either as styled TextView text or as an HTML
 * page in a WebView, depending on the web-view flag. Once the body is shown (at once for text,
 * after onPageFinished for the WebView), a delayed step loads a native ad and a related-articles
 * list; picking a related article runs a task whose result goes to the DynamicMove listener. In
 * text mode with a conversion setting, each word becomes tappable and opens a translation lookup.
 * Display flags, text size and typeface are plain fields that are read only when a page is built,
 * so set them before pages are created or refresh the data set afterwards.
 */
package gk.gkcurrentaffairs.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.NativePagerAdapter;
import com.config.config.RetrofitGenerator;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.TranslaterBean;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.tasks.TaskReadArticle;
import gk.gkcurrentaffairs.tasks.TaskRelatedArticle;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pager adapter over a shared list of HomeBean articles; the list, layout id for ads and activity
 * are handed to NativePagerAdapter, which is expected to call customInstantiateItem for each
 * article page.
 */
public class DetailPagerAdapter extends NativePagerAdapter {


    /**
     * Message template for the confirmation dialog; the tapped word is inserted in bold through
     * the %s placeholder and rendered with Html.fromHtml.
     */
    private static final String hindiMeaningPrompt = "आप <b>%s</b> शब्द का अर्थ पता करना चाहते हैं?";
    private static final String url = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=%s&text=%s&lang=%s&format=plain&options=1";
    private final Handler handler;
    private final DynamicMove dynamicMove;
    private final String imageUrl;
    private ApiEndpointInterface apiEndpointInterface;
    private String cat;
    private int textSize;
    /**
     * Page-mode flags read at build time: isDate shows the date row, isWebView picks the WebView
     * renderer over the TextView, and isDayMode selects black-on-white versus white-on-black
     * colours.
     */
    private boolean isDate, isWebView, isDayMode;
    private ArrayList<HomeBean> articleBeans;
    private Activity context;
    private LayoutInflater inflater;
    private HashMap<Integer, String> categoryNames;
    /**
     * When non-empty, enables the per-word clickable spans in text mode; it is only checked for
     * emptiness, never read otherwise.
     */
    private String toConvert = null;
    private Typeface typeface = null;
    /**
     * Category id handed to TaskReadArticle and MoreArticlesAdapter; it stays 0 because nothing in
     * this class assigns it.
     */
    private int catId = 0;

    public DetailPagerAdapter(Activity context, ArrayList<HomeBean> articleBeans, String imageUrl, int textSize, DynamicMove dynamicMove) {
        super(articleBeans, R.layout.native_pager_ad_app_install, context);
        this.context = context;
        this.articleBeans = articleBeans;
        this.dynamicMove = dynamicMove;
        this.imageUrl = imageUrl;
        inflater = LayoutInflater.from(context);
        this.textSize = textSize;
        categoryNames = AppData.getInstance().getCategoryNames();
        handler = new Handler();
    }


    /**
     * Creates the Retrofit interface lazily and caches it in the field. If a host alias map exists
     * but has no "gk_main_host" entry, the field stays null, null is returned, and creation is
     * retried on the next call. Only when the config manager or its alias map is missing does it
     * fall back to the fixed default host.
     */
    private ApiEndpointInterface apiEndpointInterface() {
        if (apiEndpointInterface == null) {
            if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null) {
                String mainHost = AppApplication.getInstance().getConfigManager().getHostAlias().get("gk_main_host");
                if (mainHost != null) {
                    apiEndpointInterface = RetrofitGenerator.getClient(mainHost, SupportUtil.getSecurityCode(context), SupportUtil.getSecurityCode(context)).create(ApiEndpointInterface.class);
                }
            } else {
                apiEndpointInterface = RetrofitGenerator.getClient("https://content.example:8081/", SupportUtil.getSecurityCode(context), SupportUtil.getSecurityCode(context)).create(ApiEndpointInterface.class);
            }
        }
        return apiEndpointInterface;
    }


    private void checkWord(final String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        // setCancelable(false) means the dialog closes only through Yes or No; Yes dismisses first
        // and then starts the network lookup for the same word.
        builder.setMessage(Html.fromHtml(String.format(hindiMeaningPrompt, tag))).setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    dialog.dismiss();
                    getTranslateWord(context, tag);
                }).setNegativeButton("No", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each span keeps its own word, so tapping any span asks about exactly the text range it
     * covers.
     */
    private ClickableSpan getClickableSpan(final String tag) {
        return new ClickableSpan() {
            final String mWord;

            {
                mWord = tag;
            }

            @Override
            public void onClick(View view) {
                checkWord(mWord);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link look (underline, link colour) so the article still reads
                // as plain text. The colour follows isDayMode as it is at draw time, not when the
                // span was made.
                ds.setUnderlineText(false);
                ds.setColor(isDayMode ? Color.BLACK : Color.WHITE);
            }
        };
    }

    /**
     * Picks the translation direction: Hindi words get the Hindi constant, and anything else,
     * including mixed or non-letter text, falls back to the English constant.
     */
    private String getLanguageType(String tag) {
        String langType = AppConstant.TRANS_TYPE_ENG;
        boolean isHindi = SupportUtil.isWordInHindiLanguage(tag);
        if (isHindi) {
            langType = AppConstant.TRANS_TYPE_HIN;
        }
        return langType;
    }

    private String getPDFFileName(String pdfUrl) {
        String fileName;
        if (!TextUtils.isEmpty(pdfUrl) && !isUrlNotPdfType(pdfUrl) && pdfUrl.contains("/")) {
            fileName = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1, pdfUrl.lastIndexOf('.'));
        } else {
            fileName = "error.pdf";
        }
        return fileName;
    }

    /**
     * Shows a progress dialog, then queues an asynchronous translate call. Each outcome (success,
     * error body, network failure, or an exception while building the call) hides the dialog and
     * shows either the meaning or a toast.
     */
    private void getTranslateWord(final Context mContext, final String tag) {
        try {
            BaseUtil.showDialog(mContext, "Translating...", true);
            final String lang = getLanguageType(tag);
            // The API key stays empty unless the configured "host_word_translate" alias contains
            // the expected provider marker; only then is the stored key from preferences sent.
            String keyApi = "";
            if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null) {
                String hostKey = AppApplication.getInstance().getConfigManager().getHostAlias().get("host_word_translate");
                if (!TextUtils.isEmpty(hostKey) && hostKey.contains("yandex")) {
                    keyApi = AppPreferences.getKeyTrans(mContext);
                }
            }
            Call<TranslaterBean> call = AppApplication.getInstance().getWordTranslatorApiEndpointInterface(mContext).wordTranslate(keyApi, tag, lang, "plain", "1");
            call.enqueue(new Callback<TranslaterBean>() {
                @Override
                public void onResponse(Call<TranslaterBean> call, Response<TranslaterBean> response) {
                    BaseUtil.hideDialog();
                    // Accepts only a body whose code is 200 and whose text list has a non-empty
                    // first entry, so an empty or partial reply falls through to the error toast
                    // rather than an empty meaning dialog.
                    if (response.body() != null && response.body().getCode() == 200
                            && response.body().getText() != null
                            && response.body().getText().size() > 0
                            && !BaseUtil.isEmptyOrNull(response.body().getText().get(0))) {
                        openMeaningDialog(tag, response.body().getText().get(0));
                    } else {
                        Toast.makeText(mContext, "Error, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TranslaterBean> call, Throwable t) {
                    BaseUtil.hideDialog();
                    try {
                        Toast.makeText(mContext, "Error, please try later.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                BaseUtil.hideDialog();
                // An exception before enqueue is reported as no connection when offline, and
                // otherwise as a missing host, for example when the translator interface cannot be
                // built.
                Toast.makeText(mContext, !SupportUtil.isConnected(mContext) ? "No Internet Connection" : "Error, No host added.", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private String htmlData(String bodyConvert, String bodyTextColor, String bodyBackgroundColor) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\"><style type=\"text/css\">@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); } body{color: " + bodyTextColor + "; font-family:roboto_regular; background-color: " + bodyBackgroundColor + ";}img{display: inline;height: auto;max-width: 100%;}</style><head><body>" + bodyConvert + "</body></html>";
    }

    private boolean isUrlNotPdfType(String urlPdf) {
        // Case-insensitive suffix test, so "FILE.PDF" counts as a PDF; query strings after ".pdf"
        // make it count as not a PDF.
        return !urlPdf.toLowerCase().endsWith(".pdf");
    }

    private void loadRelatedArticles(final Activity activity, final RelativeLayout rlAddView, final RecyclerView mRecyclerView, final LinearLayout moreDetailView) {

        // The ad and related list are posted 800 ms later on the handler created with the adapter,
        // which lets the article body settle before the extra views load. The ad container is
        // optional, while setupList checks its own views for null.
        handler.postDelayed(() -> {
            if (rlAddView != null) {
                SupportUtil.loadNativeAd(activity, rlAddView, true, R.layout.ads_native_unified_card);
            }
            setupList(mRecyclerView, moreDetailView);
        }, 800);
    }

    private void moveAtPosition(ListBean listBean) {
        // Builds the read-article task from the related item's stored position and id. The
        // listener is told the resulting position only if one was given to the constructor.
        TaskReadArticle readArticleTask = new TaskReadArticle(listBean.getPos(), catId, listBean.getId(), position -> {
            if (dynamicMove != null)
                dynamicMove.onPositionChangedTo(position);
        });
        readArticleTask.execute();
    }

    private void openMeaningDialog(final String tag, final String meaning) {
        // Skips the dialog if the activity is finishing, because the translation reply can arrive
        // after the user has left the screen.
        if (!context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setMessage(tag + " : " + meaning).setPositiveButton("Close", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void openPDF(String pUrl, HomeBean item, String cat) {
        if (context != null) {
            // Casting the millisecond clock to int keeps only its low 32 bits, giving a changing
            // number used as the page identifier for the download screen.
            int pageNum = (int) System.currentTimeMillis();
            // When no category name is known, the article title is used in its place.
            SupportUtil.openPdfDownloadActivity(context, pageNum, item.getTitle(), getPDFFileName(pUrl), pUrl, TextUtils.isEmpty(cat) ? item.getTitle() : cat, true, false);
        }
    }

    private void openUrl(String pUrl, String pageTitle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", pUrl);
        intent.putExtra("Title", pageTitle);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", pageTitle);
        context.startActivity(intent);
    }

    /**
     * Configures the WebView for zoomable HTML: a saved zoom preference sets a fixed initial
     * scale, otherwise overview mode with a wide viewport fits the page to the screen. It swaps in
     * a WebViewClient that sends link taps outside the WebView and starts the related-content load
     * once the page finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(final WebView webView, final String webDesc, final HomeBean bean, final RecyclerView mRecyclerView, final LinearLayout moreDetailView,
                                final ShimmerFrameLayout shCardMainDetail, final RelativeLayout rlAddView, final String cat) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(true);
        if (AppPreferences.getBoolean(context, "is_zoom_size")) {
            webView.setInitialScale(AppPreferences.getZoomSize(context));
        } else {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        // Text colour and background are swapped by isDayMode: day mode gives black text on white,
        // night mode white text on black.
        final String htmlPage = htmlData(webDesc, isDayMode ? "#000" : "#fff", !isDayMode ? "#000" : "#fff");
        startLoading(shCardMainDetail);
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pUrl) {
                // Both overrides return true, so the WebView never navigates away from the article
                // itself. Non-PDF links go to BrowserActivity and PDF links to the download
                // screen.
                super.shouldOverrideUrlLoading(view, pUrl);
                // The deprecated string overload acts only below Android N, and the request
                // overload only from N onward, so one tap is never handled twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isUrlNotPdfType(pUrl)) {
                        openUrl(pUrl, bean.getTitle());
                    } else {
                        openPDF(pUrl, bean, cat);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the shimmer placeholder and only then loads ads and related articles, so
                // that extra content in WebView mode waits for the article to render.
                stopLoading(shCardMainDetail);
                loadRelatedArticles(context, rlAddView, mRecyclerView, moreDetailView);
            }

            @TargetApi(android.os.Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isUrlNotPdfType(request.getUrl().toString())) {
                        openUrl(request.getUrl().toString(), bean.getTitle());
                    } else {
                        openPDF(request.getUrl().toString(), bean, cat);
                    }
                }
                return true;
            }
        });
        // The asset folder is the base URL so the relative font path in the generated CSS can
        // load; the article HTML itself comes from the bean.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlPage, "text/html", "UTF-8", null);
    }

    /**
     * Sets the text, size in sp and day/night colour first; an exception there is logged and the
     * method still goes on to typeface and word spans.
     */
    private void setTextData(final TextView textView, final HomeBean bean) {
        try {
            if (!SupportUtil.isEmptyOrNull(bean.getDesc())) {
                textView.setText(Html.fromHtml(bean.getDesc()));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);
		} catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ie) {
                ie.printStackTrace();
                return;
            }
        }
        try {
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            if (!SupportUtil.isEmptyOrNull(toConvert)) {
                // Setting the movement method first makes the TextView hold its text as a
                // Spannable, which lets the cast on the next line work and makes the spans respond
                // to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                Spannable spans = (Spannable) textView.getText();
                BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
                try {
                    if (!SupportUtil.isEmptyOrNull(bean.getDesc())) {
                        // Re-parsing the same description gives the same plain text that was
                        // shown, so BreakIterator offsets in source match offsets in the displayed
                        // Spannable.
                        String source = Html.fromHtml(bean.getDesc()).toString();
                        iterator.setText(source);
                        int start = iterator.first();
                        // make every word tappable so its meaning can be looked up
                        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
                            String possibleWord = source.substring(start, end);
                            // Word-break segments also include spaces and punctuation; only those
                            // starting with a letter or digit get a span. For "Hello, world" the
                            // segments are "Hello", ",", " ", "world", and only "Hello" and
                            // "world" become tappable.
                            if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
                                spans.setSpan(getClickableSpan(possibleWord), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the related-articles task over the full article list. A non-empty result fills the list
     * and shows the section, while an empty one hides both the header view and the list.
     */
    private void setupList(final RecyclerView mRecyclerView, final LinearLayout moreDetailView) {
        if (mRecyclerView != null && moreDetailView != null) {
            TaskRelatedArticle listsTask = new TaskRelatedArticle(articleBeans, listBeans -> {
                if (listBeans.size() > 0) {
                    MoreArticlesAdapter mAdapter = new MoreArticlesAdapter(isDate, catId, listBeans,
                            (position, value) -> moveAtPosition(listBeans.get(position)),
                            null, context, categoryNames);
                    // The image base URL from the constructor is passed on so the related items
                    // can build their thumbnail addresses.
                    mAdapter.setImageUrl(imageUrl);
                    mRecyclerView.setAdapter(mAdapter);
                    moreDetailView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    moreDetailView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            });
            listsTask.execute();
        }
    }

    /**
     * Both shimmer helpers ignore a null layout, so a page layout without the shimmer view does
     * not crash.
     */
    private void startLoading(final ShimmerFrameLayout shCardMainDetail) {
        if (shCardMainDetail != null) {
            shCardMainDetail.setVisibility(View.VISIBLE);
            shCardMainDetail.startShimmer();
        }
    }

    private void stopLoading(final ShimmerFrameLayout shCardMainDetail) {
        if (shCardMainDetail != null) {
            shCardMainDetail.setVisibility(View.GONE);
            shCardMainDetail.stopShimmer();
        }
    }

    @Override
    protected View customInstantiateItem(ViewGroup container, int position) {
        // Any exception while building the page is caught and logged, so a failed page may be
        // returned as a partly filled view, or as null if inflation itself fails.
        HomeBean item = articleBeans.get(position);
        View itemView = null;
        try {
            itemView = inflater.inflate(R.layout.layout_desc_item, container, false);
            View llDetail = itemView.findViewById(R.id.ll_detail);
            llDetail.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
            RelativeLayout rlAddView = itemView.findViewById(R.id.full_ad);
            TextView tvArticleDesc = itemView.findViewById(R.id.tv_desc);
            WebView webView = itemView.findViewById(R.id.wv_desc);
            TextView tvCategory = itemView.findViewById(R.id.tv_category);
            TextView tvDate = itemView.findViewById(R.id.tv_date);
            LinearLayout moreDetailView = itemView.findViewById(R.id.ll_more_articles);
            RecyclerView mRecyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
            ShimmerFrameLayout shCardMainDetail = itemView.findViewById(R.id.shimmer_card_detail);
            if (isDate && !SupportUtil.isEmptyOrNull(item.getDate())) {
                tvDate.setText(item.getDate());
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }
            // The category is stored in the shared field but also passed as a parameter to
            // setDataWebView, so the PDF handler of each page keeps the name it had when that page
            // was built, even after later pages overwrite the field.
            cat = "";
            if (categoryNames != null && categoryNames.size() > 0) {
                // Lookup by sub-category id; an id missing from the map gives null, which
                // TextUtils.isEmpty treats as no category.
                cat = categoryNames.get(item.getSubCatId());
            }
            if (!TextUtils.isEmpty(cat)) {
                tvCategory.setText(cat);
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }
            if (!isWebView) {
                tvArticleDesc.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // In text mode the shimmer is hidden at once and ads and related articles load
                // right away, because there is no page-load event to wait for.
                shCardMainDetail.setVisibility(View.GONE);
                if (!SupportUtil.isEmptyOrNull(item.getDesc())) {
                    setTextData(tvArticleDesc, item);
                } else {
                    tvArticleDesc.setText(context.getString(R.string.error_please_read_other_articles));
                }
                loadRelatedArticles(context, rlAddView, mRecyclerView, moreDetailView);
            } else {
                webView.setVisibility(View.VISIBLE);
                tvArticleDesc.setVisibility(View.GONE);
                try {
                    setDataWebView(webView, item.getDesc(), item, mRecyclerView, moreDetailView, shCardMainDetail, rlAddView, cat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemView.setTag("pager_item" + position);
            // The integer position replaces the string tag set just before, so getTag() returns
            // the position.
            itemView.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the page's view from the pager container when the pager discards that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so a data-set refresh rebuilds all pages; this is how
        // setter changes such as day mode or text size reach pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, which holds when the object kept for a page is that page's root view.
        return view == object;
    }

    public void setDateVisibility(boolean isDate) {
        this.isDate = isDate;
    }

    public void setDayMode(boolean isDayMode) {
        this.isDayMode = isDayMode;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


    public void setToConvert(String toConvert) {
        this.toConvert = toConvert;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    public void setWebView(boolean isWebView) {
        this.isWebView = isWebView;
    }


    /**
     * Callback fired with the position produced by TaskReadArticle after a related article is
     * chosen, so the host can move the pager there.
     */
    public interface DynamicMove {
        void onPositionChangedTo(int position);
    }


}
