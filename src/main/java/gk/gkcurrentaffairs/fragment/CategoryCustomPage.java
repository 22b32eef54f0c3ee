/*
 * Shows the subcategories of one category as a grid, reading cached rows from a local database
 * first and then refreshing them from a server. onCreateView reads the arguments, binds the views
 * and starts a CategoryDataFromDB read. Its onPostExecute chooses between showing rows, fetching,
 * or showing a message. A successful fetch hands the parsed list to a new CategoryDataFromDB,
 * which inserts the rows and then reads them back. The isFirstHit flag and the categoryBeans list,
 * which the adapter shares, carry state across these steps. A connectivity listener is registered
 * under hashCode() and removed in onDestroy.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives item clicks from CategoryListAdapter and network changes from the app's network
 * monitor, which can both start navigation and fetches.
 */
public class CategoryCustomPage extends Fragment implements CategoryListAdapter.OnCustomClick,ConnectivityListener {
    private View view;
    private Activity activity;
    private TextView tvNoData;
    private ProgressBar progressBar;
    private View llNoData;
    private boolean isGrid;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private CategoryListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String host;
    /**
     * Becomes true once a server fetch starts, so the database reload after that fetch neither
     * fetches again nor retries on an empty result, but shows "No Data".
     */
    private boolean isFirstHit = false;
    private CategoryProperty categoryProperty;
    private DbHelper dbHelper;
    /**
     * Sort order passed to fetchCategoryDataWithRank on every load.
     */
    private String orderBy = " DESC";
    private String imageUrl;
    /**
     * Not used here beyond being forwarded to BooksActivity on item clicks.
     */
    private boolean isPDFLinkUrlValid;
    /**
     * Column count of the GridLayoutManager.
     */
    private int column = 2;

    private ArrayList<CategoryBean> categoryBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_cateogry_list, container, false);
        activity = getActivity();
        // These are reset so a recreated view gets a new adapter bound to the new RecyclerView,
        // because setUpList only builds one when mAdapter is null.
        isFirstHit = false;
        mRecyclerView = null;
        mAdapter = null;
        dbHelper = DbHelper.getInstance(activity);

        initDataFromIntent();
        return view;
    }

    private void initDataFromIntent() {

        // getArguments() returns null when the fragment was created without arguments, so the
        // caller must always set them or this line throws.
        categoryProperty = (CategoryProperty) getArguments().getSerializable("cat_property");
        isPDFLinkUrlValid = getArguments().getBoolean("pdf_link_url_valid", false);
        host = getArguments().getString("host");
        // With no property there is no category id to load, so the host activity is closed and
        // setup stops before any view is bound.
        if (categoryProperty != null) {
            host = categoryProperty.getHost();
            isGrid = true;
        } else {
            SupportUtil.showToastCentre(activity, "Error, please try later.");
            activity.finish();
            return;
        }

        // Fallback host used when the property carries none, for example "gk_main_host".
        if (SupportUtil.isEmptyOrNull(host)) {
            host = "gk_main_host";
        }
        // The image URL key is built from the host after the fallback, as updateImageUrl saves it.
        setImageUrl();
        initViews();
        initData();
    }
    private void initData() {
        // The listener is registered only when the application, config manager and monitor all
        // exist, and the matching removal in onDestroy checks the same condition.
        if (isConfigReady()) {
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), this);
        }
        // A null list makes the task read the cache only, without inserting anything.
        new CategoryDataFromDB(null).execute();
    }

    private boolean isConfigReady() {
        return AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null
                && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null;
    }

    /**
     * Runs one database call in the background: with a non-null list it inserts those rows first,
     * and with null it only reads. The rows read are handled in onPostExecute.
     */
    class CategoryDataFromDB extends AsyncThread<Void, Void, Void> {

        private List<ServerCatListBean> list;
        private ArrayList<CategoryBean> sublist;

        public CategoryDataFromDB(List<ServerCatListBean> list) {
            this.list = list;
            // Falls back to the application's helper when the fragment field was not set yet.
            if (dbHelper == null) {
                dbHelper = AppApplication.getInstance().getDBObject();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if(list != null) {
                        dbHelper.insertCategoryData(list);
                    }
                    // The rows are swapped into the adapter's list on the main thread, in
                    // onPostExecute.
                    sublist = dbHelper.fetchCategoryDataWithRank(categoryProperty.getId(), null, R.drawable
                            .place_holder_cat, imageUrl, orderBy);
                    return null;
                }
            });
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty read leaves the rows already shown in place rather than clearing them.
            if(sublist!=null && sublist.size()>0) {
                // The list is changed in place because the adapter holds this same
                // instance. Reassigning categoryBeans would detach it from the adapter.
                categoryBeans.clear();
                categoryBeans.addAll(sublist);
            }
            // Example: on the first open with an empty cache and a connection, this branch is
            // skipped and a fetch starts. The insert after that fetch reloads rows, they are
            // shown, and isFirstHit is now true, so no second fetch follows.
            if (isDataNotEmpty()) {
                showData();
                if (!isFirstHit && SupportUtil.isConnected(activity)) {
                    showDownloadRefresh();
                    fetchCategoryData();
                }
            } else {
                // The server already answered and the cache is still empty, so another request
                // would not help.
                if (isFirstHit) {
                    hideView(progressBar);
                    setText(tvNoData, "No Data");
                } else if (SupportUtil.isConnected(activity)) {
                    fetchCategoryData();
                } else {
                    hideView(progressBar);
                    setText(tvNoData, "No Internet");
                }
            }
        }
    }

    private void fetchCategoryData() {
        // Set before the request goes out, so the reload that follows a successful response sees
        // it as true.
        isFirstHit = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + categoryProperty.getId());
        AppApplication.getInstance().getConfigManager().getData(0, host, Constants.GET_SUB_CAT_TREE, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String response) {
                // The refresh spinner is stopped for every outcome, success or failure.
                swipeRefreshLayout.setRefreshing(false);
                if (status && !SupportUtil.isEmptyOrNull(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // The image path is stored before the data is parsed, so it is kept
                            // even when parsing later fails.
                            updateImageUrl(jsonObject.optString("image_path"));
                            try {
                                // The "data" field holds a JSON array as text, which Gson turns
                                // into the list of server rows.
                                List<ServerCatListBean> list = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<ServerCatListBean>>() {}.getType());
                                if (list != null && list.size() > 0) {
                                    // Rows go through the database, not straight to the adapter,
                                    // so the list shown always comes from the same query.
                                    new CategoryDataFromDB(list).execute();
                                }else{
                                    apiFailure();
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                                apiFailure();
                            }
                        } else{
                            apiFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiFailure();
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        apiFailure();
                    }
                } else {
                    apiFailure();
                }
            }
        });
    }

    /**
     * A failed or empty response keeps any cached rows on screen and only shows "No Data" when
     * nothing is loaded.
     */
    private void apiFailure() {
        if(!isDataNotEmpty()) {
            showNoData();
        }
    }

    private boolean isDataNotEmpty() {
        return (categoryBeans != null && categoryBeans.size() > 0);
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null view or empty text is ignored, leaving the view as it was.
     */
    private void setText(TextView textView, String text) {
        if (textView != null && !SupportUtil.isEmptyOrNull(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void initViews() {
        progressBar = view.findViewById(R.id.player_progressbar);
        tvNoData = view.findViewById(R.id.tv_no_data);
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mLayoutManager = new GridLayoutManager(activity,column);
        mRecyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh is turned off, so the spinner only appears through showDownloadRefresh.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    private void showData() {
        hideView(llNoData);
        setUpList();
    }

    private void setUpList() {
        // The adapter is created once per view. Later loads only notify it, since it reads
        // categoryBeans directly.
        if (mAdapter == null) {
            mAdapter = new CategoryListAdapter(activity, categoryBeans, this
                    , isGrid ? R.layout.item_grid_rakesh_yadav : R.layout.item_list_image_text,
                    isGrid ? R.layout.ads_native_unified_card_grid : R.layout.ads_native_unified_card);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        hideView(progressBar);
        setText(tvNoData, "No Data");
    }

    private void showDownloadRefresh() {
        // Posting queues the call on the view's message queue, so it runs after the current layout
        // work instead of during it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void updateImageUrl(String url) {
        // An empty path keeps the previous URL and stored value.
        if (!SupportUtil.isEmptyOrNull(url)) {
            imageUrl = url;
            AppPreferences.setString(activity, getImageUrlKey(), url);
        }
    }

    private void setImageUrl() {
        imageUrl = AppPreferences.getString(activity, getImageUrlKey());
    }

    private String getImageUrlKey() {
        // For example, host "gk_main_host" and category id 5 give "gk_main_host_" plus
        // GET_SUB_CAT_TREE plus "_5", so each host and category pair has its own stored URL.
        return host + "_" + Constants.GET_SUB_CAT_TREE + "_" + categoryProperty.getId();
    }
    @Override
    public void onCustomItemClick(int pos) {
        // Out-of-range positions and a detached fragment are ignored.
        if(activity != null && categoryBeans != null && categoryBeans.size() > pos && pos >=0) {
            // The child property starts from getClone of the current one and then takes the
            // clicked item's id, title and type, plus this fragment's host.
            CategoryProperty childProperty = categoryProperty.getClone();
            childProperty.setId(categoryBeans.get(pos).getCategoryId());
            childProperty.setTitle(categoryBeans.get(pos).getCategoryName());
            childProperty.setType(categoryBeans.get(pos).getCategoryType());
            childProperty.setHost(host);
            // The category list and grid types open another category list with this host. All
            // other types open BooksActivity.
            if(categoryBeans.get(pos).getCategoryType()==Constants.CATEGORY_TYPE_CATEGORY_LIST || categoryBeans.get(pos).getCategoryType() == Constants.CATEGORY_TYPE_CATEGORY_GRID){
                Intent intent = new Intent(activity, CategoryListActivity.class);
                intent.putExtra("cat_property", childProperty);
                intent.putExtra("type",categoryBeans.get(pos).getCategoryType());
                intent.putExtra("host", host);
                activity.startActivity(intent);
            }else {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("cat_property", childProperty);
                // BooksActivity receives the PDF flag this fragment was given.
                intent.putExtra("pdf_link_url_valid", isPDFLinkUrlValid);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isConfigReady()) {
            // Removed under the same hashCode() key used when it was registered in initData.
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, boolean isValidConnection) {
        if (isConnected && isValidConnection) {
            // Only an empty list triggers a fetch on reconnect, so rows already shown are not
            // refreshed here.
            if (categoryBeans == null || categoryBeans.size() < 1) {
                fetchCategoryData();
            }
        }
    }
}
