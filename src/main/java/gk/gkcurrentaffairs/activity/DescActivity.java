/*
 * Shows a swipeable pager of articles read from the local database, opening on the article the
 * caller picked. onCreate reads the intent extras and starts a background database load that fills
 * beanArrayList and sets position. When rows come back, setData builds the adapter. For
 * notification launches with no rows it downloads the article from the server and reloads, and a
 * broadcast receiver repeats that download once the app config has loaded. The current page index
 * position is shared by the favourite, read, share and link handlers, which all index
 * beanArrayList with it. The floating buttons and dialogs change font size, zoom and day/night
 * mode, store them in AppPreferences and push them to the adapter.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.task.AsyncThread;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DetailPagerAdapter;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.tasks.TaskReadArticle;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ShareHtmlContent;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DescActivity extends PageAdsAppCompactActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Request code passed to requestPermissions in share() and matched again in
     * onRequestPermissionsResult to continue sharing.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 11;

    /**
     * Filled on a background thread by fetchDescData; every handler reads the entry at position,
     * so most of them check the size first because the list stays empty until the load finishes.
     */
    private ArrayList<HomeBean> beanArrayList = new ArrayList<>();

    private DetailPagerAdapter pagerAdapter;

    private DbHelper dbHelper;

    /**
     * position starts as the index returned by fetchDescData and is then replaced by
     * onPageSelected on each swipe.
     */
    private int image, position, clickedId, catId;
    private String imageUrl;

    private FloatingActionButton fbMain, fbShare, fbFont, fbDayNightMode;
    private boolean isDayMode;
    private Typeface typeface;

    private ViewPager viewPager;

    private ShareHtmlContent shareContent;

    private View mainView;

    private ShimmerFrameLayout placeholder;
    private boolean isDate, isWebView;

    private MenuItem menuOption, menuFav;

    private RelativeLayout rlAds;

    /**
     * Overwritten in initDataSet by getStringExtra, so it becomes null when the caller sent no
     * query.
     */
    private String query = "";
    private View llNoData;
    private boolean isNotification = false;

    /**
     * Lets onPostExecute fall back to a server download only once; after the flag is cleared, a
     * second empty load shows the error toast.
     */
    private boolean isFirst = true;
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setupToolbar();
        initView();
        initDataSet();

        if (SupportUtil.isNotConnected(DescActivity.this))
            SupportUtil.showToastInternet(DescActivity.this);

        initReceiver();
    }

    /**
     * True only while broadcastReceiver is registered, so onDestroy and onReceive unregister it at
     * most once.
     */
    private boolean isBroadcastReceiver = false;

    private void initReceiver() {
        if (isNotification) {
            // The action is the package name plus a fixed suffix, so only broadcasts aimed at this
            // app's package match.
            registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
            isBroadcastReceiver = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBroadcastReceiver) {
            try {
                // unregisterReceiver throws if the receiver is no longer registered; the catch
                // keeps onDestroy from failing in that case.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retry path for notification launches: downloadArticle sends no request until the config
     * manager reports it is loaded, so this receiver calls it again when the config-loaded
     * broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download happens only if the list has no items yet. The receiver is removed
            // whatever happens, so it acts at most once.
            if (beanArrayList.size() == 0)
                downloadArticle();

            try {
                unregisterReceiver(broadcastReceiver);
                isBroadcastReceiver = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initView() {

        llNoData = findViewById(R.id.ll_no_data);

        placeholder = findViewById(R.id.shimmer_card_detail);

        llNoData.setVisibility(View.GONE);

        viewPager = findViewById(R.id.vp_detail);
        // Keeps two pages on each side of the current one alive, so nearby articles stay rendered
        // while swiping.
        viewPager.setOffscreenPageLimit(2);


        fbMain = findViewById(R.id.fb_main);
        fbShare = findViewById(R.id.fb_share);
        fbFont = findViewById(R.id.fb_font);
        fbDayNightMode = findViewById(R.id.fb_mode);

        fbMain.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        fbFont.setOnClickListener(this);
        fbDayNightMode.setOnClickListener(this);

        mainView = findViewById(R.id.content_main);

        viewPager.addOnPageChangeListener(this);

        rlAds = findViewById(R.id.ll_ad);

        tvApplyOnline = findViewById(R.id.tv_apply_online);
        tvReadDetails = findViewById(R.id.tv_read_details);

        llMore = findViewById(R.id.ll_more);

        tvApplyOnline.setOnClickListener(this);
        tvReadDetails.setOnClickListener(this);

        // The shimmer keeps running until setData stops it, so it stays visible for as long as no
        // rows have been loaded.
        startLoading(placeholder);
    }

    private LinearLayout llMore;

    private void initDataSet() {

        dbHelper = AppApplication.getInstance().getDBObject();

        shareContent = new ShareHtmlContent(this);

        isDayMode = AppPreferences.isDayMode(this);


        // getStringExtra returns null when the extra is absent, which replaces the empty default
        // of the field.
        query = getIntent().getStringExtra("query");

        image = getIntent().getIntExtra("image", R.drawable.place_holder_cat);
        imageUrl = getIntent().getStringExtra("image_url");
        // clickedId is the article to open; with the default 0 it is still passed to fetchDescData
        // and, for downloads, sent as the string "0".
        clickedId = getIntent().getIntExtra("data", 0);

        catId = getIntent().getIntExtra("cat_id", 0);
        isDate = getIntent().getBooleanExtra("date_visibility", true);

        isWebView = getIntent().getBooleanExtra("web_view", false);
        // The "Category" extra marks a notification launch. It must be read here, before
        // initReceiver runs in onCreate, because it decides both the receiver registration and the
        // download fallback.
        isNotification = getIntent().getBooleanExtra("Category", false);


        // The background is set from the saved mode right away, before any adapter exists.
        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);

        new DownloadDataFromDB().execute();
        typeface = AppApplication.getInstance().getTypeface();
    }

    private void setData() {

        // The adapter gets the loaded list, the image URL, the saved font size and
        // onPositionChangedTo, so the adapter can move the pager itself.
        pagerAdapter = new DetailPagerAdapter(this, beanArrayList, imageUrl, AppPreferences.getFontSize(this), this::onPositionChangedTo);

        pagerAdapter.setDateVisibility(isDate);
        pagerAdapter.setDayMode(isDayMode);
        pagerAdapter.setWebView(isWebView);


        // The editorial category gets the app typeface the same way English content does.
        if (catId == AppConstant.EDITORIAL_ID || SupportUtil.isEnglish(this))
            pagerAdapter.setTypeface(typeface);


        String toConvert = null;

        // CAA_ID is checked first, so it wins if it ever equals EDITORIAL_ID. Every other category
        // leaves toConvert null, which also keeps the overlay below hidden.
        if (catId == SettingPreference.getId("CAA_ID"))
            toConvert = getString(R.string.trans_type);

        else if (catId == AppConstant.EDITORIAL_ID)
            toConvert = getString(R.string.trans_type_eng);

        pagerAdapter.setToConvert(toConvert);


        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Opens the page whose index fetchDescData returned. The favourite, read and link state
        // below is set directly, because onPageSelected only handles later page changes.
        viewPager.setCurrentItem(position);

        checkFav();
        checkRead();

        handleMoreData();

        // The link texts use dark grey on the day background and white on the night one.
        setModeColorTextView(AppPreferences.isDayMode(this) ? Color.DKGRAY : Color.WHITE);

        // The overlay needs both a conversion string (CAA or editorial categories) and the saved
        // preference, which overlayOnClick turns off after the first dismissal.
        if (!SupportUtil.isEmptyOrNull(toConvert)
                && AppPreferences.getDescOverlay(this))
            findViewById(R.id.overlay).setVisibility(View.VISIBLE);

        stopLoading(placeholder);

        // Ads are set up 400 ms after the pager is filled rather than in the same pass.
        handler.postDelayed(() -> {
            SupportUtil.initAds(rlAds, this, 0);
        }, 400);
    }

    /**
     * Shows the links row if either link is set and each link view only if its own URL is set. For
     * example, an empty apply link with a read link set shows the row with only the read text.
     */
    private void handleMoreData() {
        HomeBean homeBean = beanArrayList.get(position);

        if (SupportUtil.isEmptyOrNull(homeBean.getApplyOnline())
                && SupportUtil.isEmptyOrNull(homeBean.getReadDetails()))
            llMore.setVisibility(View.GONE);
        else
            llMore.setVisibility(View.VISIBLE);


        tvApplyOnline.setVisibility(SupportUtil.isEmptyOrNull(homeBean.getApplyOnline()) ?
                View.GONE : View.VISIBLE);

        tvReadDetails.setVisibility(SupportUtil.isEmptyOrNull(homeBean.getReadDetails()) ?
                View.GONE : View.VISIBLE);

    }

    /**
     * Toggles the favourite flag of the current article. status holds the old value, so an article
     * that was a favourite gets the empty icon, its flag set to false and 0 written to COLUMN_FAV.
     */
    private void updateFavStatus() {

        if (beanArrayList != null
                && beanArrayList.size() > position
                && dbHelper != null
                && menuFav != null) {

            boolean status = beanArrayList.get(position).isFav();
            menuFav.setIcon(status ?
                    R.drawable.like_non_fill
                    : R.drawable.like_fill);

            beanArrayList.get(position).setFav(!status);

            // The database write goes through callDBFunction. The in-memory flag and icon are
            // updated first, so the UI reflects the change at once.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(beanArrayList.get(position).getId(),
                            DbHelper.COLUMN_FAV, status ? 0 : 1, catId);


                    return null;
                }
            });

        }
    }

    /**
     * Has no bounds check, so it is only called once the list has an entry at position (from
     * setData and onPageSelected).
     */
    private void checkFav() {

        boolean status = beanArrayList.get(position).isFav();

        if (menuFav != null)
            menuFav.setIcon(status ?
                    R.drawable.like_fill
                    : R.drawable.like_non_fill);

    }

    private void checkRead() {

        // Only unread articles start the task. Its callback receives the position the task was
        // created with, so the right entry is marked even if the user swipes away before it
        // finishes.
        if (!beanArrayList.get(position).isRead())
            new TaskReadArticle(position, catId, beanArrayList.get(position).getId(), readPosition -> DescActivity.this.updateAdapter(readPosition)).execute();
    }

    /**
     * The parameter hides the position field and is the index handed back by TaskReadArticle, not
     * the page shown now.
     */
    private void updateAdapter(int position) {
        HomeBean bean = beanArrayList.get(position);
        bean.setRead(true);
        bean.setTrue(true);
        beanArrayList.set(position, bean);

        // The adapter is refreshed so the pages pick up the changed read flag.
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // Enables the up arrow, which onOptionsItemSelected maps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Article");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);

        // menuFav and menuOption stay null until this runs, which is why the favourite code checks
        // menuFav first.
        menuFav = menu.findItem(R.id.action_fav);
        menuOption = menu.findItem(R.id.action_option);


        // The menu can be built before the database load finishes, so the icon is set only when an
        // entry at position already exists.
        if (beanArrayList.size() > position) {
            boolean status = beanArrayList.get(position).isFav();
            if (menuFav != null)
                menuFav.setIcon(status ?
                        R.drawable.like_fill
                        : R.drawable.like_non_fill);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (id == R.id.action_fav) {
            // Each tap flips the favourite state of the current article.
            updateFavStatus();
            return true;
        } else if (id == R.id.action_option) {
            handleFloatingVisibility();
            return true;
        } else if (id == R.id.action_share_link) {
            // Shares a link built from the title, id, category and web-view flag of the current
            // article.
            if (beanArrayList != null && beanArrayList.size() > position)
                SupportUtil.shareArticleUrl(beanArrayList.get(position).getTitle(), beanArrayList.get(position).getId(), this, catId, isWebView);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void sendGA(HomeBean homeBean) {
    }

    @Override
    public void onClick(View view) {

        // Also handles the plus and minus buttons of the font dialog, because
        // openFontCustomizeDialog registers this activity as their listener.
        switch (view.getId()) {

            case R.id.fb_main:
                handleFloatingVisibility();
                break;

            case R.id.fb_font:
                openFontCustomizeDialog();
                break;


            case R.id.fb_mode:
                openModeCustomizeDialog();
                break;

            case R.id.fb_share:
                DescActivity.this.share();
                break;

            case R.id.dlg_plus_font:
                // Both new values are computed, but handleFontSize stores only one, depending on
                // isWebView. For example, a font size of 16 and a zoom of 100 become 17 and 110.
                handleFontSize(AppPreferences.getFontSize(this) + 1, AppPreferences.getZoomSize(this) + 10);
                break;

            case R.id.dlg_minus_font:
                handleFontSize(AppPreferences.getFontSize(this) - 1, AppPreferences.getZoomSize(this) - 10);
                break;

            case R.id.tv_apply_online:

                // The visible label is used as the title, and the URL comes from the current
                // article's apply link.
                if (beanArrayList != null && beanArrayList.size() > position)
                    if (!SupportUtil.isEmptyOrNull(tvApplyOnline.getText().toString()))
                        openBrowser(beanArrayList.get(position).getApplyOnline(), tvApplyOnline.getText().toString());

                break;

            case R.id.tv_read_details:

                if (beanArrayList != null && beanArrayList.size() > position)
                    if (!SupportUtil.isEmptyOrNull(tvReadDetails.getText().toString()))
                        openBrowser(beanArrayList.get(position).getReadDetails(), tvReadDetails.getText().toString());

                break;
        }
    }

    private void openBrowser(String url, String title) {

        // Empty or null links are ignored, so a tap on a link without a URL does nothing.
        if (SupportUtil.isEmptyOrNull(url))
            return;


        // Relative links point to a downloadable file on the app's server
        if (!url.contains("http")) {
            // The full download URL is the saved base URL followed by the relative path. The
            // current time in milliseconds, cast to int, keeps only its low 32 bits and serves as
            // the id.
            SupportUtil.openPdfDownloadActivity(this, (int) System.currentTimeMillis(), title, url, AppPreferences.getBaseUrl(DescActivity.this) + url, title, true, false);
            return;
        }
        Intent intent = new Intent(DescActivity.this, BrowserActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("Category", false);
        // The title of the current article is passed along with the URL.
        intent.putExtra("_Click_Article", beanArrayList.get(position).getTitle());

        startActivity(intent);

    }


    @Override
    public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {

        // Every later read of position uses the new page from here on.
        position = page;

        // Entries with id 0 get no ads, favourite icon, floating buttons or read tracking; the
        // other pages get read and favourite checks. fbMain is hidden in both branches.
        if (beanArrayList.get(position).getId() == 0) {
            rlAds.setVisibility(View.GONE);

            fbMain.setVisibility(View.GONE);

            fbMain.setImageResource(R.drawable.plus_white);
            setFloatingVisibility(View.GONE);

            if (menuFav != null)
                menuFav.setVisible(false);
        } else {
            if (menuFav != null)
                menuFav.setVisible(true);
            checkRead();
            checkFav();

            fbMain.setVisibility(View.GONE);
            rlAds.setVisibility(View.VISIBLE);
        }

        // Runs for every page, so the links row always matches the article on screen.
        handleMoreData();
        sendGA(beanArrayList.get(position));

    }

    /**
     * The visibility of fbShare serves as the open/closed state; the main button and menu icon
     * switch between plus and cross to match. menuOption is dereferenced without a null check, so
     * this relies on the menu already being built.
     */
    private void handleFloatingVisibility() {

        if (fbShare.getVisibility() == View.VISIBLE) {
            fbMain.setImageResource(R.drawable.plus_white);
            menuOption.setIcon(R.drawable.plus_white);
            setFloatingVisibility(View.GONE);

        } else {
            fbMain.setImageResource(R.drawable.cross);
            menuOption.setIcon(R.drawable.cross);
            setFloatingVisibility(View.VISIBLE);

        }
    }

    /**
     * Only the share and font buttons are toggled; the mode button is left as it is.
     */
    private void setFloatingVisibility(int visibility) {
        fbShare.setVisibility(visibility);
        fbFont.setVisibility(visibility);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void share() {
        // The HTML is only shared once storage write permission is granted; otherwise the request
        // result continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(DescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            shareContent();
        else
            ActivityCompat.requestPermissions(DescActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_PERMISSION: {
                // grantResults can be empty when the permission request is cancelled, which ends
                // up in the denied toast.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareContent();
                } else
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

            }
            break;


            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }


    }

    private void shareContent() {
        if (beanArrayList != null && beanArrayList.size() > position) {
            // The file name is built from the category and article id. For example, category 5 and
            // article 42 give "5-42" before getFileName.
            String name = ShareHtmlContent.getFileName(catId + "-" + beanArrayList.get(position).getId());
            shareContent.share(name, beanArrayList.get(position).getDesc());
        }
    }

    /**
     * Fills beanArrayList from the database off the main thread and stores the returned starting
     * index in position, then picks one of three outcomes in onPostExecute.
     */
    private class DownloadDataFromDB extends AsyncThread<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    position = dbHelper.fetchDescData(beanArrayList, query, clickedId, catId, isWebView);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (beanArrayList.size() > 0) {
                // setData runs 100 ms after the load completes rather than directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                }, 100);
            } else {

                // A notification launch that finds no local rows tries one server download before
                // falling back to the error toast.
                if (isNotification && isFirst) {
                    isFirst = !isFirst;
                    downloadArticle();
                    return;
                }

                showErrorMessage();
            }
        }
    }

    /**
     * Does nothing while offline. Online it shows the no-data view and a progress dialog, but
     * sends the request only once the config is loaded.
     */
    private void downloadArticle() {

        if (SupportUtil.isConnected(this)) {

            try {
                llNoData.setVisibility(View.VISIBLE);
                BaseUtil.showDialog(DescActivity.this, "Downloading ...", true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppApplication.getInstance().getConfigManager().isConfigLoaded())
                SupportUtil.downloadArticle("" + clickedId, new SupportUtil.onArticleResponse() {
                    @Override
                    public void onCustomResponse(boolean isSuccess, ServerBean article) {

                        // On either result the views are hidden. A successful download reruns the
                        // database load, so the new article goes through setData; a failed one
                        // closes the activity.
                        BaseUtil.showNoData(llNoData, View.GONE);
                        BaseUtil.hideDialog();

                        if (isSuccess) {
                            new DownloadDataFromDB().execute();
                        } else {
                            DescActivity.this.finish();
                        }

                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        BaseUtil.hideDialog();

                        // The retry view appears only while there is still nothing to show.
                        if (beanArrayList == null || beanArrayList.size() <= 0)
                            BaseUtil.showNoDataRetry(llNoData, retry);

                    }
                }, catId, false);
        }
    }

    private void showErrorMessage() {
        Toast.makeText(DescActivity.this, "Error", Toast.LENGTH_SHORT).show();
    }

    private void openFontCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_font, null);

        // Both buttons send their clicks to onClick, which changes the stored size through
        // handleFontSize.
        view.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        view.findViewById(R.id.dlg_plus_font).setOnClickListener(this);

        builder.setView(view);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each row acts only when the saved mode differs, so tapping the mode already active leaves
     * the preferences and pager unchanged.
     */
    private void openModeCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_select_mode, null);

        CheckBox cbDay = view.findViewById(R.id.dlg_cb_day);
        CheckBox cbNight = view.findViewById(R.id.dlg_cb_night);

        (AppPreferences.isDayMode(DescActivity.this) ? cbDay : cbNight).setChecked(true);

        view.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!AppPreferences.isDayMode(DescActivity.this)) {

                    handleMode(true);

                    cbDay.setChecked(true);
                    cbNight.setChecked(false);
                }
            }
        });

        view.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (AppPreferences.isDayMode(DescActivity.this)) {

                    handleMode(false);

                    cbDay.setChecked(false);
                    cbNight.setChecked(true);
                }
            }
        });

        builder.setView(view);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private TextView tvReadDetails;
    private TextView tvApplyOnline;

    private void setModeColorTextView(int color) {
        tvReadDetails.setTextColor(color);
        tvApplyOnline.setTextColor(color);
    }

    /**
     * Saves the mode, updates the field and adapter, then refreshes the pages and link colours.
     * pagerAdapter is used without a null check, so this relies on setData having run.
     */
    private void handleMode(boolean isDay) {
        AppPreferences.setDayMode(this, isDay);
        isDayMode = isDay;
        pagerAdapter.setDayMode(isDay);

        updatePager();

        setModeColorTextView(isDay ? Color.DKGRAY :
                Color.WHITE);
    }


    /**
     * Web-view content stores a zoom size and plain content stores a font size; the pager is
     * refreshed in both cases.
     */
    private void handleFontSize(int fontSize, int zoomSize) {
        if (isWebView)
            AppPreferences.setZoomSize(this, zoomSize);
        else
            AppPreferences.setFontSize(this, fontSize);

        updatePager();
    }

    private void updatePager() {
        // pagerAdapter is null until setData runs, so a size change made before the data loads
        // ends in the catch.
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null-safe so callers can pass a placeholder that the layout might not provide.
     */
    private void startLoading(ShimmerFrameLayout placeholder) {
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
            placeholder.startShimmer();
        }
    }

    private void stopLoading(ShimmerFrameLayout placeholder) {
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
            placeholder.stopShimmer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Locks the screen to portrait each time the activity restarts from the stopped state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Called by the adapter to move the pager; exceptions from setCurrentItem are caught and
     * logged.
     */
    private void onPositionChangedTo(int position) {

        try {
            this.viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the tapped overlay and clears the preference, so setData does not show it again.
     */
    public void overlayOnClick(View view) {
        view.setVisibility(View.GONE);
        AppPreferences.setDescOverlay(this, false);
    }
}
