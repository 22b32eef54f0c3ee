/*
 * Shows one category's articles for a single date as a vertical stack of pages in a pager, with a
 * quiz page always appended last. Loading starts when the arguments set "is_load" or on the first
 * onRefreshFragment call. DataFromDB reads the stored rows off the main thread and builds the
 * pager, and on the first load it also asks the server for that date's contents. DataInsert then
 * stores the reply, rereads the rows and rebuilds the pager only when the row count changed.
 * homeBeans is the list the background tasks fill and the click handlers read by position, while
 * the adapter works on its own copy.
 */
package gk.gkcurrentaffairs.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.config.config.ConfigManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.AsyncThread;
import com.stack.viewpager.OrientedViewPager;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.CategoryHeaderAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryHeaderDetailFragment extends BaseFragmentGK {

    private View view;
    private ShimmerFrameLayout mShimmerViewContainer;
    private Activity activity;
    /**
     * Pages in display order: database rows for the date, then the quiz page; adapter positions
     * index straight into this list.
     */
    private ArrayList<ListBean> homeBeans = new ArrayList<>();
    /**
     * Category id to name, filled only when no "Title" argument is given; stays null when the
     * lookup finds no rows.
     */
    private HashMap<Integer, String> hashMapCategoryNames;
    /**
     * Stays true until the first server reply of any kind, so only the first database load
     * triggers a network fetch.
     */
    private boolean isFirstHit = true;

    private OrientedViewPager mOrientedViewPager;
    private int catId = 0;
    private DbHelper dbHelper;

    private String query = "";

    private int image;
    private String date, title;
    private boolean isWebView;
    /**
     * Blocks overlapping requests; cleared in the reply callback, before the started DataInsert
     * has finished.
     */
    private boolean isNetworkCall = false;

    private CategoryHeaderAdapter mAdapter;
    private ArrayList<ListBean> mAdapterList = new ArrayList<>();

    /**
     * Starts from the "is_load" argument; onRefreshFragment loads only while this is false.
     */
    private boolean isTypePdf, isLoaded = false;
    /**
     * From the "data" argument; when non-zero it replaces catId for requests, database reads and
     * the article screen (see getCatId).
     */
    private int subCatID;
    /**
     * Positions passed in are pager positions and index homeBeans. The date given to onOpenQuiz is
     * not used; openQuiz formats the fragment's own date.
     */
    private CategoryHeaderAdapter.OnCustomClick mCategoryListener = new CategoryHeaderAdapter.OnCustomClick() {
        @Override
        public void onQuizVisibility(int visibility) {
        }

        @Override
        public void onOpenQuiz(String date) {
            openQuiz();
        }


        @Override
        public void onShareArticle(View view, int position) {
            shareArticleLink(position);
        }

        @Override
        public void onOpenArticle(int position) {
            // The article id is read from the entry at that position.
            openArticleActivity(homeBeans.get(position).getId());
        }
    };

    // Appends the trailing quiz page, marked by id AppConstant.ID_QUIZ
    private void addQuizScreen() {
        // Skips adding when the list already ends with the quiz page, so repeated loads do not
        // stack several quiz pages.
        if (homeBeans != null && homeBeans.size() > 0 && homeBeans.get(homeBeans.size() - 1).getId() == AppConstant.ID_QUIZ) {
            return;
        }
        ListBean quizBean = new ListBean();
        quizBean.setId(AppConstant.ID_QUIZ);
        quizBean.setText("Quiz");
        homeBeans.add(quizBean);
    }

    /**
     * Sends id, date and is_previous_or_next=1 to the gk_main_host config. For the date
     * "2018Sep15" the request carries id=getCatId() and date=20180915. isLatestData only decides,
     * through isCatDelete, the delete flag given to DataInsert.
     */
    private void fetchLatestData(boolean isLatestData) {

        if (!isNetworkCall) {
            isNetworkCall = true;
            Map<String, String> map = new HashMap<>(3);
            map.put("id", "" + getCatId());
            map.put("date", getFormattedDate(date));
            map.put("is_previous_or_next", "1");

            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host",
                    AppConstant.GET_CONTENTS_BY_NEXT_OR_PREVIOUS_DATE, map, new ConfigManager
                    .OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String result) {
                    Logger.e("fetchLatestData");
                    // Cleared on failure too, so later database loads never repeat the fetch.
                    isFirstHit = false;
                    List<ServerBean> serverBeans = null;
                    if (success && !SupportUtil.isEmptyOrNull(result)) {
                        try {
                            // Malformed JSON leaves serverBeans null, which falls through to
                            // showing the stored rows.
                            serverBeans = ConfigManager.getGson().fromJson(result, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        Logger.e("fetchLatestData after convert");
                        if (serverBeans != null && serverBeans.size() > 0) {
                            new DataInsert(serverBeans, isCatDelete(isLatestData)).execute();
                        } else {
                            // With no usable reply the stored rows stay, followed by the quiz
                            // page.
                            setupViewPager();
                        }
                    } else {
                        setupViewPager();
                    }
                    isNetworkCall = false;
                }
            });
        }
    }

    /**
     * Example: cat_id 5 with data 12 gives 12; with data 0 it gives 5.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /**
     * True only for a latest-data load hosted by CategoryHeaderActivity or PDFListActivity; the
     * result is passed to insertArticle as its delete flag.
     */
    private boolean isCatDelete(boolean isLatestData) {
        return isLatestData && (activity instanceof CategoryHeaderActivity || activity instanceof PDFListActivity);
    }

    /**
     * Writes the server reply into the database and rereads the same date's rows on a background
     * thread, returning whether the page count differs from what is shown.
     */
    class DataInsert extends AsyncThread<Void, Void, Boolean> {
        private List<ServerBean> serverBeans;
        private boolean isDelete;
        private ArrayList<ListBean> listTemp;
        boolean isUpdateList = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private DataInsert(List<ServerBean> serverBeans, boolean isDelete) {
            this.serverBeans = serverBeans;
            this.isDelete = isDelete;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Same yyyy-MM-dd conversion as DataFromDB, so the reread covers the same
                    // rows, e.g. "2018Sep15" becomes "2018-09-15".
                    String currentDate = getServerFormattedDate(date);

                    dbHelper.insertArticle(serverBeans, getCatId(), isTypePdf, isDelete);
                    // listTemp is only read on the main thread after this callable has run.
                    listTemp = dbHelper.fetchHomeDataByDate(currentDate, query, getCatId
                            (), isTypePdf);

                    // homeBeans already holds the database rows plus the quiz page, so a size of
                    // rows + 1 means nothing changed and the pager is not rebuilt.
                    if (listTemp.size() + 1 != homeBeans.size()) {
                        isUpdateList = true;
                    }
                    return null;
                }
            });
            return isUpdateList;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The rows are swapped into homeBeans here, on the main thread. An empty read keeps the
            // current list, which is rebuilt only if it is non-empty.
            if (result && listTemp.size() > 0) {
                homeBeans.clear();
                homeBeans.addAll(listTemp);
            }
            if (result && homeBeans.size() > 0)
                setupViewPager();

        }
    }



    /**
     * Reads the stored rows for the current date, query and category id.
     */
    private class DataFromDB extends AsyncThread<Void, Void, Void> {
        private ArrayList<ListBean> mListTemp;

        @Override
        protected Void doInBackground(Void... voids) {
            // Without a DbHelper mListTemp stays null, and homeBeans keeps whatever it held.
            if (dbHelper != null) {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        String currentDate = getServerFormattedDate(date);

                        // The rows are swapped into homeBeans on the main thread, in
                        // onPostExecute.
                        mListTemp = dbHelper.fetchHomeDataByDate(currentDate, query, getCatId(), isTypePdf);
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mListTemp != null && mListTemp.size() > 0) {
                homeBeans.clear();
                homeBeans.addAll(mListTemp);
            }

            // Called even when nothing was read, so the quiz page appears and the shimmer stops.
            setupViewPager();

            // The server request follows the first display from storage, with the latest-data flag
            // set.
            if (isFirstHit)
                fetchLatestData(true);
        }
    }

    /**
     * The quiz page is added before the adapter copies homeBeans, which keeps it the last page.
     */
    private void setupViewPager() {
        addQuizScreen();
        updateViewPager();
    }


    /**
     * Builds the id-to-name map from category rows whose category id column equals catId. It is
     * used only when no title was passed.
     */
    private void initCategoryNames() {
        if (dbHelper != null)
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The filter is built by joining the column name and catId into one condition
                    // string.
                    ArrayList<CategoryBean> categoryBeans = dbHelper.mockFetchCategoryData(DbHelper
                            .COLUMN_CAT_ID + "=" + catId, null, image);
                    if (categoryBeans != null && categoryBeans.size() > 0) {
                        hashMapCategoryNames = new HashMap<>(categoryBeans.size());
                        for (CategoryBean categoryBean : categoryBeans) {
                            hashMapCategoryNames.put(categoryBean.getCategoryId(), categoryBean.getCategoryName());
                        }
                    }
                    return null;
                }
            });
    }

    /**
     * Reads every argument before any load starts, because DataFromDB and DataInsert read date,
     * query, catId, subCatID and isTypePdf.
     */
    private void initDataFromArg() {
        Bundle bundle = getArguments();
        dbHelper = AppApplication.getInstance().getDBObject();
        if (bundle != null) {

            catId = bundle.getInt("cat_id", 0);
            subCatID = bundle.getInt("data", 0);
            isTypePdf = bundle.getBoolean("_Click_Article", false);

            image = bundle.getInt("image");
            date = bundle.getString("date");

            isWebView = bundle.getBoolean("web_view", false);
            title = bundle.getString("Title");
            if (TextUtils.isEmpty(title)) {
                initCategoryNames();
            }
            // "query" is read only when a category id was given; otherwise it stays "".
            if (catId != 0) {
                query = bundle.getString("query");
            }

            if (query == null) {
                query = "";
            }

            isLoaded = bundle.getBoolean("is_load", false);
            // Loading here happens before initUi runs, but the pager is only touched later, when
            // the background read completes.
            if (isLoaded) {
                loadData();
            }
        }
    }

    private void loadData() {
        new DataFromDB().execute();
    }

    /**
     * Sets up a vertical pager with a page transformer and keeps three pages on each side of the
     * current one alive.
     */
    private void initUi() {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_card_detail);
        mOrientedViewPager = view.findViewById(R.id.view_pager);

        mOrientedViewPager.setOffscreenPageLimit(3);

        mOrientedViewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);

        mOrientedViewPager.setPageTransformer(true, new com.stack.viewpager.PageTransformer(activity));

        startShimmerAnimation();
    }

    /**
     * Converts a date like "2018Sep15" into "20180915" for the server and quiz. An empty string or
     * one that fails to parse gives today's date instead. Locale.US makes the month abbreviation
     * parse the same on any device language.
     */
    private String getFormattedDate(String selectedDate) {

        //2018Sep15

        DateFormat inputFormat;

        SimpleDateFormat outputFormat;
        outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);


        Date date = null;
        if (!TextUtils.isEmpty(selectedDate)) {
            inputFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);

            try {
                date = inputFormat.parse(selectedDate);
            } catch (ParseException e) {
                date = Calendar.getInstance().getTime();
            }

            if (date != null) {
                return outputFormat.format(date);
            } else
                return outputFormat.format(Calendar.getInstance().getTime());
        } else
            return outputFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Same parsing as getFormattedDate but outputs yyyy-MM-dd for database reads, e.g. "2018Sep15"
     * becomes "2018-09-15". An unparseable string gives today's date.
     */
    private String getServerFormattedDate(String selectedDate) {
        DateFormat inputFormat;

        SimpleDateFormat outputFormat;
        outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        Date date;
        inputFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);

        try {
            date = inputFormat.parse(selectedDate);
        } catch (ParseException e) {
            date = Calendar.getInstance().getTime();
        }

        return outputFormat.format(date);
    }

    /**
     * Expects dashes between the parts: "2018-Sep-15" gives "20180915". A parse failure returns
     * "0".
     */
    private String getFormattedCurrentDate(String selectedDate) {

        SimpleDateFormat inputFormat, outputFormat;
        outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        inputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            return outputFormat.format(inputFormat.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        // Captured before initDataFromArg, since a load started there can reach isCatDelete and
        // the adapter, which use activity.
        activity = getActivity();

        initDataFromArg();
        initUi();
        return view;
    }


    /**
     * Runs the database load at most once per fragment; later calls do nothing while isLoaded is
     * true.
     */
    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    /**
     * Rebuilds the adapter from homeBeans each time. The title falls back to "Category" when none
     * was passed.
     */
    private void updateViewPager() {

        if (homeBeans != null) {


            String finalCategoryName = !TextUtils.isEmpty(title) ? title : "Category";
            // When the fragment is not attached, nothing changes and the shimmer keeps running.
            if (isAdded()) {

                mAdapterList.clear();
                // The adapter gets its own copy, so background changes to homeBeans reach it only
                // on the next update.
                mAdapterList.addAll(homeBeans);

                mAdapter = new CategoryHeaderAdapter(activity, hashMapCategoryNames, mAdapterList,
                        finalCategoryName, getFormattedDate(date), mCategoryListener);
                mOrientedViewPager.setAdapter(mAdapter);

                stopShimmerAnimation();
            }
        }
    }


    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Ignores positions past the end of homeBeans. The link is built from the entry's title and id
     * with catId and the web-view flag.
     */
    private void shareArticleLink(int pos) {

        if (homeBeans != null && homeBeans.size() > pos)
            SupportUtil.shareArticleUrl(homeBeans.get(pos).getTitle(), homeBeans.get(pos).getId
                    (), activity, catId, isWebView);
    }

    /**
     * Opens the article screen with the article id under "data", plus the query, effective
     * category id, image and web-view flag.
     */
    private void openArticleActivity(int id) {
        Intent intent;
        intent = new Intent(activity, DescActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("query", query);
        intent.putExtra("cat_id", getCatId());
        intent.putExtra("image", image);
        intent.putExtra("web_view", isWebView);

        activity.startActivity(intent);
    }

    /**
     * Starts the quiz for the date in yyyyMMdd form, showing a "Downloading..." dialog while
     * SupportUtil reports progress.
     */
    private void openQuiz() {
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();

        SupportUtil.openQuiz(activity, dbHelper, getFormattedDate(date), new ProgressListener() {
            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }

            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }

        });

    }

    /**
     * Shares only when external storage write permission is granted. Otherwise it asks the host,
     * cast to CategoryHeaderActivity, to request the permission and shares nothing on this call.
     */
    private void shareContentWithPermission(View v, int pagePosition) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            shareContent(v, pagePosition);
        } else {
            if (getActivity() != null)
                ((CategoryHeaderActivity) getActivity()).requestPermission();
        }
    }

    /**
     * Saves the given view under a name built as category id, dash, article id and ".png". For
     * example, category 12 and article 345 give "12-345.png". The share link is built with catId.
     */
    private void shareContent(View v, int pagePosition) {
        if (homeBeans != null && homeBeans.size() >= 1) {
            ListBean listBean = homeBeans.get(pagePosition);
            String fileName = getCatId() + "-" + homeBeans.get(pagePosition).getId() + ".png";
            String shareUri = SupportUtil.getArticleUri(catId, listBean.getId(), isWebView);

            SupportUtil.saveViewToPDF(activity, v, fileName, shareUri);
        }
    }
}
