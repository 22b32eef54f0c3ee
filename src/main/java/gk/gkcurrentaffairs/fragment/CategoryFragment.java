/*
 * Shows a paged list of articles or PDFs for one category. It reads rows from the local database
 * and fills that database from the server. DataFromDB loads rows off the main thread and, on the
 * first load of a normal tab, starts fetchLatestData(true). DataInsert writes each server
 * response, then reloads the rows and the pending ids. Scrolling and the adapter callbacks go
 * through loadMoreData and manageMoreData. These first fetch content for ids the database lists as
 * empty, and once none remain they page backwards by max_content_id, with the shared isNetworkCall
 * flag keeping a second request from starting while one is pending.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.AsyncThread;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.CustomLinearLayoutManager;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryFragment extends BaseFragmentGK implements HomeAdapter.OnLoadMore, HomeAdapter.OnClick, HomeAdapter.OnNextLoad, SwipeRefreshLayout.OnRefreshListener, SupportUtil.OnCustomResponse {
    /**
     * Backing list handed to HomeAdapter; it is cleared and refilled in place, and only in
     * onPostExecute, so the adapter keeps the same reference and sees changes on the main thread.
     */
    private final ArrayList<ListBean> homeBeans = new ArrayList<>();
    /**
     * Together with urlLast, remembers the last PDF tapped so onActivityResult can open it again
     * when the RESULT_PDF activity returns OK.
     */
    int positionLast;
    String urlLast;
    private RecyclerView mRecyclerView;
    private CustomLinearLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    /**
     * Changed only in onCustomResponse once isMoreIds is false, so an empty or failed older-page
     * request stops further paging.
     */
    private boolean canLoadMore = true;
    private View viewLoadMore, llNoData, view;
    /**
     * isNotFavTab is false when the query mentions the favourite column; such a list gets no
     * load-more or next-load callbacks and starts no server fetch.
     */
    private boolean isNotFavTab = true, isTypePdf, isWebView;
    /**
     * isFirstHit is cleared by the first fetchLatestData response and holds back the no-data view
     * until then; isMoreIds only ever goes from true to false.
     */
    private boolean isFirstHit = true, isMoreIds = true, isDataFetchSuccessfullyFromServer;
    /**
     * Ids of articles the database holds without content, from fetchLatestEmptyIds; ids[0] is
     * parsed as the adapter's max id.
     */
    private String[] ids;
    /**
     * A nonzero subCatID replaces catId only in server requests (see getCatId), while database
     * reads and writes keep using catId.
     */
    private int catId = 0, subCatID, image;
    private String query = "";
    private DbHelper dbHelper;
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final Handler handler = new Handler();
    /**
     * Set while a server request is pending and checked by both request methods and by the
     * load-more path.
     */
    private boolean isNetworkCall = false;
    private CategoryProperty categoryProperty = null;
    /**
     * Returned by fetchHomeData and sent as max_content_id when an older page is requested.
     */
    private int lastIdOfList = 0;
    /**
     * Once set, onResume reloads rows from the database each time the fragment resumes.
     */
    private boolean isLoaded = false;
    /**
     * Category id to name map built on the database thread; if it is still null when
     * onRefreshFragment runs with rows present, it is rebuilt together with the adapter.
     */
    HashMap<Integer, String> hashMapCategoryNames = null;
    String TAG = "tester";
    private boolean isNotification;

    private void fetchLatestData(boolean isLatestData) {
        // For latest data a very large max_content_id is sent so the request is not bounded by
        // loaded ids; for older pages the bound is lastIdOfList from the last database read.
        long lastId = isLatestData ? 999999999 : lastIdOfList;
        // While a request is pending the call does nothing, not even showing the spinner.
        if (!isNetworkCall) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            isNetworkCall = true;
            Map<String, String> jsonParams = new HashMap<>(2);
            jsonParams.put("id", getCatId() + "");
            jsonParams.put("max_content_id", lastId + "");
            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-previous-content-by-cat-id", jsonParams, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String data) {
                    Logger.e("fetchLatestData");
                    // Any completed response ends the first hit, which lets showNoData and
                    // handleData show the empty view.
                    isFirstHit = false;
                    if (isSuccess && !SupportUtil.isEmptyOrNull(data)) {
                        List<ServerBean> serverBeans = null;
                        try {
                            // Malformed JSON leaves serverBeans null, which is then handled like
                            // an empty response.
                            serverBeans = ConfigManager.getGson().fromJson(data, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        Logger.e("fetchLatestData after convert");
                        if (serverBeans != null && serverBeans.size() > 0) {
                            isDataFetchSuccessfullyFromServer = true;
                            // The delete flag is true only for latest data inside CategoryActivity
                            // or PDFListActivity; in that case the activity is also asked to
                            // refetch its latest ids.
                            new DataInsert(serverBeans, isCatDelete(isLatestData)).execute();
                            if (isCatDelete(isLatestData)) {
                                if (activity instanceof CategoryActivity) {
                                    ((CategoryActivity) activity).fetchLatestIds(999999999L);
                                }
                            }
                            // Hides the footer; paging stays enabled even after the empty ids are
                            // used up.
                            onCustomResponse(true);
                        } else {
                            isDataFetchSuccessfullyFromServer = false;
                            // An empty older page turns off paging through
                            // onCustomResponse(false), while an empty latest response only shows
                            // the no-data view when the list is empty.
                            if (!isLatestData) {
                                onCustomResponse(false);
                            } else {
                                showNoData();
                            }
                        }
                    } else {
                        // On failure the footer is hidden and the empty view is shown only if no
                        // rows are listed.
                        hideView(viewLoadMore);
                        showNoData();
                    }
                    // The flag and the spinner are reset only here; onRetry leaves them as they
                    // are.
                    isNetworkCall = false;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                    // The retry prompt replaces the list only when nothing is shown.
                    if (homeBeans == null || homeBeans.size() <= 0) {
                        BaseUtil.showNoDataRetry(llNoData, retry);
                    }
                }
            });
        }
    }

    /**
     * For example, catId 5 with subCatID 0 gives 5, and with subCatID 12 it gives 12.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /**
     * Called inside database callables. When isMoreIds is false, the previous ids and adapter max
     * id are left unchanged.
     */
    private void getMoreIds() {
        if (isMoreIds) {
            ids = dbHelper.fetchLatestEmptyIds(query, catId, activity);
            if (mAdapter != null) {
                if (ids != null && ids.length > 0) {
                    // For example, ids {"420","415"} set max id 420, and null or empty ids set 0.
                    mAdapter.setMaxId(Integer.parseInt(ids[0]));
                } else {
                    mAdapter.setMaxId(0);
                }
            }
        }
    }

    private void handleData() {
        // The empty branch is also taken while the views or the adapter are not yet created.
        if (!(homeBeans.size() > 0 && llNoData != null && mRecyclerView != null && mAdapter != null)) {
            // On normal tabs the empty view waits for the first server response; favourites tabs
            // never make one, so they show it at once.
            if (!isFirstHit || !isNotFavTab) {
                showNoDataViews();
            }
            // Rows shown before, such as a favourite just removed, leave the list.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            BaseUtil.showNoData(llNoData, View.GONE);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Loads names for the categories whose cat id column equals catId and publishes the map
     * through AppData as well as the field.
     */
    private void initCategoryNames() {
        if (dbHelper != null) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    ArrayList<CategoryBean> categoryBeans = dbHelper.mockFetchCategoryData(DbHelper.COLUMN_CAT_ID + "=" + catId, null, image);

                    if (categoryBeans != null && categoryBeans.size() > 0) {
                        hashMapCategoryNames = new HashMap<>(categoryBeans.size());
                        for (CategoryBean categoryBean : categoryBeans) {
                            hashMapCategoryNames.put(categoryBean.getCategoryId(), categoryBean.getCategoryName());
                        }
                        AppData.getInstance().setCategoryNames(hashMapCategoryNames);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Reads the fragment arguments; query is read only when catId is nonzero, and a missing query
     * becomes "" so the favourite check cannot fail on null.
     */
    private void initDataFromArg() {
        dbHelper = AppApplication.getInstance().getDBObject();
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            subCatID = bundle.getInt("data", 0);
            isWebView = bundle.getBoolean("web_view", false);
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            isNotification = bundle.getBoolean("type", false);
            image = bundle.getInt("image");
            if (catId != 0) {
                query = bundle.getString("query");
            }
            if (query == null) {
                query = "";
            }
            isNotFavTab = !query.contains(DbHelper.COLUMN_FAV);
            if (bundle.getSerializable("cat_property") != null) {
                // The exact class is compared, so a subclass of CategoryProperty is ignored.
                if (bundle.getSerializable("cat_property").getClass() == CategoryProperty.class) {
                    categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
                }
            }
            isLoaded = bundle.getBoolean("is_load", false);
            // With is_load set, the database read starts here, before onCreateView creates the
            // views and the adapter.
            if (isLoaded) {
                loadData();
            }
        }
    }

    private void initViews() {
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
            mLayoutManager = new CustomLinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(mLayoutManager);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this);
            llNoData = view.findViewById(R.id.ll_no_data);
            viewLoadMore = view.findViewById(R.id.ll_load_more);
        }
    }

    /**
     * True only for a latest-data request hosted in CategoryActivity or PDFListActivity; older
     * pages never ask insertArticle to delete.
     */
    private boolean isCatDelete(boolean isLatestData) {
        if (isLatestData) {
            // latest
            if (activity instanceof CategoryActivity || activity instanceof PDFListActivity) {
                return true;
            }
        }
        return false;
    }

    private void loadData() {
        new DataFromDB().execute();
    }

    /**
     * The footer's visibility is a guard: while it is shown, further triggers do nothing, and with
     * no connection it is hidden instead.
     */
    private void loadMoreData() {
        if (!SupportUtil.isNotConnected(activity)) {
            if (isNetworkCall) return;

            if (viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
                showView(viewLoadMore);
                manageMoreData();
            }
        } else {
            hideView(viewLoadMore);
        }
    }

    /**
     * Pending empty ids are fetched first. Once none remain, isMoreIds stays false and every later
     * call pages older content.
     */
    private void manageMoreData() {
        if (!isNetworkCall) {
            if (ids != null && ids.length > 0 && isMoreIds) {
                fetchArticleForId(ids);
            } else {
                isMoreIds = false;
                fetchLatestData(false);
            }
        } else {
            hideView(viewLoadMore);
        }
    }

    /**
     * A timestamp cast to int serves as the id, the row text is passed as both titles, and the
     * file name comes from the URL.
     */
    private void openPdf(int position, String url, boolean openTheURL) {

        SupportUtil.openPdfDownloadActivity(activity, (int) System.currentTimeMillis(), homeBeans.get(position).getText(), SupportUtil.getPDFFileName(url), url, homeBeans.get(position).getText(), true, false);

    }

    /**
     * Creates a new adapter each time, as onRefreshFragment needs when the category names arrive
     * late; the load-more and next-load callbacks are wired only for non-favourites lists.
     */
    private void setupList() {
        mAdapter = new HomeAdapter(activity, true, catId, homeBeans, this, isNotFavTab ? this : null, isNotFavTab ? this : null, activity, hashMapCategoryNames);
        mAdapter.setImageRes(image);
        if (categoryProperty != null) {
            mAdapter.setImageUrl(categoryProperty.getImageUrl());
        }
        mAdapter.setCategoryProperty(categoryProperty);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Has no effect before the first server response or while rows are listed.
     */
    private void showNoData() {
        if (!isFirstHit) {
            if (homeBeans == null || homeBeans.size() < 1) {
                showNoDataViews();
            }
        }
    }

    private void showNoDataViews() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the row and refreshes the UI first, then writes the column on the database thread. For
     * example, a favourite row becomes false, the toast shows "Removed" and the column becomes 0.
     * The callable reads the position again, so it must still index the same row.
     */
    private void updateFavStatus(int position) {
        final boolean wasFav = homeBeans.get(position).isFav();
        homeBeans.get(position).setFav(!wasFav);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(activity, wasFav ? " Removed " : " Saved ");
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.updateArticle(homeBeans.get(position).getId(),
                        DbHelper.COLUMN_FAV,
                        wasFav ? 0 : 1,catId);
                return null;
            }
        });
    }

    /**
     * With a zero delay the task is only posted to the handler; fetchIds(false) refreshes ids and
     * the adapter max id, then hides the footer without any request.
     */
    public void refreshPendingIds() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new fetchIds(false).execute();
            }
        }, 0);
    }

    /**
     * Unlike fetchLatestData, this shows no spinner and has no retry handling. An empty or failed
     * response disables paging only once isMoreIds is false.
     */
    public void fetchArticleForId(String[] ids) {
        if (!isNetworkCall) {

            isNetworkCall = true;
            Map<String, String> jsonParams = new HashMap<>(1);
            // The ids go as one bracketed list; for example {"7","9"} becomes "[7,9]".
            jsonParams.put("id_array", toString(ids));
            AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-content-by-product-ids-array", jsonParams, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String data) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(data)) {
                        List<ServerBean> serverBeans = null;
                        try {
                            serverBeans = ConfigManager.getGson().fromJson(data, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (serverBeans != null && serverBeans.size() > 0) {
                            new DataInsert(serverBeans, false).execute();
                            onCustomResponse(true);
                        } else {
                            onCustomResponse(false);
                        }
                    } else {
                        onCustomResponse(false);
                    }
                    isNetworkCall = false;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstant.RESULT_PDF && resultCode == Activity.RESULT_OK) {
            // Reopens only if the remembered position still exists in the current rows.
            if (homeBeans != null && homeBeans.size() > positionLast) {
                openPdf(positionLast, urlLast, false);

            }
        }
    }

    /**
     * The order matters: arguments set catId and query, initViews provides the RecyclerView, and
     * the names are requested before setupList hands the map to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initDataFromArg();
        initViews();
        initCategoryNames();
        setupList();
        return view;
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        // Any click type other than TYPE_ARTICLE toggles the favourite; PDF rows look up their URL
        // on the database thread before opening.
        if (type == TYPE_ARTICLE) {
            if (!isTypePdf) {
                Intent intent = new Intent(activity, DescActivity.class);
                intent.putExtra("data", homeBeans.get(position).getId());
                intent.putExtra("query", query);
                intent.putExtra("cat_id", catId);
                intent.putExtra("image", image);
                if (categoryProperty != null) {
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                    intent.putExtra("image_url", categoryProperty.getImageUrl());
                }
                intent.putExtra("web_view", isWebView);
                activity.startActivity(intent);
            } else {
                positionLast = position;
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        String url = dbHelper.getUrlForPDF(homeBeans.get(position).getId());
                        if (!SupportUtil.isEmptyOrNull(url)) {
                            urlLast = url;
                            openPdf(position, url, true);

                        } else {
                            SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");
                        }
                        return null;
                    }
                });
            }
        } else {
            updateFavStatus(position);
        }
    }

    @Override
    public void onCustomLoadMore() {
        // Only proceeds when online; loadMoreData checks the connection again and hides the footer
        // when offline.
        if (SupportUtil.isConnected(activity)) {
            loadMoreData();
        }
    }

    @Override
    public void onCustomResponse(boolean isLoadMore) {
        hideView(viewLoadMore);
        if (!isMoreIds) {
            this.canLoadMore = isLoadMore;
        }
    }

    @Override
    public void onNextLoad() {
        manageMoreData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops its spinner on favourites tabs or when opened from a
        // notification.
        if (isNotFavTab && !isNotification) {
            fetchLatestData(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        } else {
            if (hashMapCategoryNames == null && homeBeans != null && homeBeans.size() > 0) {
                initCategoryNames();
                setupList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
            loadData();
        }
    }

    public void refreshFragment() {
        new DataFromDB().execute();
    }

    /**
     * Formats like Arrays.toString but with no space after commas; null gives "null" and an empty
     * array gives "[]". The loop ends only through the return at the last index.
     */
    public String toString(Object[] a) {
        if (a == null) return "null";
        int iMax = a.length - 1;
        if (iMax == -1) return "[]";
        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax) return b.append(']').toString();
            b.append(",");
        }
    }

    /**
     * Reads the current rows from the database on a background thread, then hands them to the main
     * thread.
     */
    class DataFromDB extends AsyncThread<Void, Void, Void> {
        private ArrayList<ListBean> rows;

        @Override
        protected Void doInBackground(Void... params) {

            if (dbHelper != null) {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // fetchHomeData fills the list and returns the id used as max_content_id
                        // for the next older page. The rows are swapped into the adapter's list
                        // on the main thread, in onPostExecute.
                        ArrayList<ListBean> list = new ArrayList<>();
                        lastIdOfList = dbHelper.fetchHomeData(list, query, catId, isTypePdf);
                        rows = list;
                        // Pending ids are recomputed only after the first hit, on favourites tabs,
                        // or for notifications; on a first normal load, fetchLatestData below runs
                        // instead.
                        if (!isNotFavTab || !isFirstHit || isNotification) {
                            getMoreIds();
                        }
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // rows stays null when dbHelper is null, and the list is then kept unchanged.
            if (rows != null) {
                homeBeans.clear();
                homeBeans.addAll(rows);
            }
            handleData();
            // Only the first load of a normal, non-notification tab asks the server for the newest
            // content.
            if (isNotFavTab && isFirstHit && !isNotification) {
                fetchLatestData(true);
            }
        }
    }

    /**
     * Writes server content to the database, then reloads the rows and the pending ids on the same
     * database call.
     */
    class DataInsert extends AsyncThread<Void, Void, Void> {
        private List<ServerBean> serverBeans;
        private boolean isDelete;
        private ArrayList<ListBean> rows;

        DataInsert(List<ServerBean> serverBeans, boolean isDelete) {
            this.serverBeans = serverBeans;
            this.isDelete = isDelete;
        }

        @Override
        protected Void doInBackground(Void... params) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();

            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.insertArticle(serverBeans, catId, isTypePdf, isDelete);
                    // The list is reloaded and the pending ids recomputed after every insert, so
                    // paging continues from the new data. The rows are swapped into the adapter's
                    // list on the main thread, in onPostExecute.
                    ArrayList<ListBean> list = new ArrayList<>();
                    lastIdOfList = dbHelper.fetchHomeData(list, query, catId, isTypePdf);
                    rows = list;
                    getMoreIds();
                    return null;
                }
            });



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (rows != null) {
                homeBeans.clear();
                homeBeans.addAll(rows);
            }
            // If the server returned content but the reload lists nothing, another page is
            // requested instead of showing the empty view. The flag is set only by
            // fetchLatestData, before this task starts.
            if (isDataFetchSuccessfullyFromServer && (homeBeans != null && homeBeans.size() <= 0)) {
                onCustomLoadMore();
            } else {
                handleData();
            }
        }
    }

    /**
     * Refreshes the pending empty ids; with isNetworkUpdate set it then fetches them or pages
     * older content as manageMoreData does, and otherwise it only hides the footer.
     */
    class fetchIds extends AsyncThread<Void, Void, Void> {

        private boolean isNetworkUpdate;

        public fetchIds(boolean isNetworkUpdate) {
            this.isNetworkUpdate = isNetworkUpdate;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When isMoreIds is false, ids and the adapter max id are left unchanged.
            if (isMoreIds) {
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        ids = dbHelper.fetchLatestEmptyIds(query, catId, activity);
                        if (mAdapter != null) {
                            if (ids != null && ids.length > 0) {
                                mAdapter.setMaxId(Integer.parseInt(ids[0]));
                            } else {
                                mAdapter.setMaxId(0);
                            }
                        }
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isNetworkUpdate) {
                if (ids != null && ids.length > 0 && isMoreIds) {
                    fetchArticleForId(ids);
                } else {
                    isMoreIds = false;
                    fetchLatestData(false);
                }
            } else {
                hideView(viewLoadMore);
            }
        }
    }

}
