/*
 * Shows the child categories of one parent category as a list or grid, filling the screen from the
 * local database and then refreshing it from the server. After the arguments are read, a
 * background task reads ranked rows from the database. When rows exist on that first pass, they
 * are shown and a network request is made for the subcategory tree. A successful response is
 * written into the database and the same task reads it back, so the shown rows always come from a
 * database query. The isFirstHit flag stops later passes from fetching again, and each display
 * pass sorts the rows by ranking and inserts an ad slot.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListAdvanceFragment extends Fragment implements CategoryListAdapter.OnCustomClick {
    private Activity activity;
    private View view;

    private View llNoData;
    /**
     * Backing list handed to the adapter in setUpList; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps pointing at the same object.
     */
    private final ArrayList<CategoryBean> categoryBeans = new ArrayList<>();
    private long actStartTime;
    /**
     * Becomes true once a server request has been started, so later database passes show data or
     * the empty state instead of requesting again.
     */
    private boolean isFirstHit = false;
    /**
     * Request code for the exam page; a successful result for it loads the paid module in
     * onActivityResult.
     */
    int INTENT_MY_EXAM = 2245;

    private DbHelper dbHelper;
    private boolean isGrid;
    /**
     * SQL ordering suffix passed to the database query; it stays descending unless the category
     * type is the list type.
     */
    private String orderBy = " DESC";
    private int column = 2;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Server rows from the latest successful fetch; they are passed with the clicked position to
     * the subcategory opener, and sortListByRanking gives them an empty placeholder at the ad
     * index.
     */
    List<ServerCatListBean> list;
    private boolean isFetch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_cateogry_list, container, false);
        activity = getActivity();

        // Start time used only for the elapsed-time log in the background task's onPreExecute.
        actStartTime = System.currentTimeMillis();
        dbHelper = DbHelper.getInstance(activity);
        initDataFromIntent();
        RelativeLayout relativeLayout = view.findViewById(R.id.ll_ad);
        SupportUtil.initAds(relativeLayout, activity);
        return view;
    }

    private void initDataFromIntent() {
        // The fragment must be given an arguments bundle, because getArguments is used here
        // without a null check.
        categoryProperty = (CategoryProperty) getArguments().getSerializable("cat_property");
        host = getArguments().getString("host");
        if (categoryProperty != null) {
            type = categoryProperty.getType();
            // A host inside the property overrides the one from the bundle even when it is empty;
            // an empty result then falls back to the default host below.
            host = categoryProperty.getHost();
            // The grid type switches to grid item and ad layouts and also flips the ranking sort
            // direction below.
            isGrid = categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_GRID;
            // The list type reads rows in ascending order in a single column. This must be set
            // before initViews, which builds the GridLayoutManager from column.
            if (categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_LIST) {
                orderBy = " ASC";
                column = 1;
            }
            if (SupportUtil.isEmptyOrNull(host)) {
                host = "gk_main_host";
            }
            // The cached image base URL must be read before the first database pass, which passes
            // imageUrl into the row query.
            setImageUrl();
            initViews();
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(categoryProperty.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());
            // Starts with a database-only read; whether to fetch from the network is decided after
            // that read completes.
            initData();
        } else {
            SupportUtil.showToastCentre(activity, "Error, please try later.");
            // Without a property there is nothing to query, so the hosting activity is closed.
            activity.finish();
        }
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Uses 1 column for the list type and 2 for every other type, as set in
        // initDataFromIntent.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, column);
        mRecyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is disabled; the spinner is shown only from code while a fetch runs.
        swipeRefreshLayout.setEnabled(false);

        llNoData = view.findViewById(R.id.ll_no_data);

        // mAdapter is still null at this point, so this call creates the adapter over the empty
        // list.
        setUpList();
    }

    private void setUpList() {
        // The first call creates the adapter; every later call, made through showData, sorts the
        // current rows, inserts the ad slot and refreshes the existing adapter.
        if (mAdapter == null) {
            mAdapter = new CategoryListAdapter(activity, categoryBeans, this,
                    isGrid ? R.layout.item_grid : R.layout.item_list_image_text, isGrid ? R.layout.ads_native_unified_card_grid : R.layout.ads_native_unified_card);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            sortListByRanking();
            mAdapter.notifyDataSetChanged();
        }
    }


    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void initData() {
        new CategoryDataFromDB(null).execute();
    }



    private void setText(TextView textView, String value) {
        if (textView != null && !SupportUtil.isEmptyOrNull(value)) {
            textView.setVisibility(View.GONE);
            textView.setText(value);
        }
    }


    private boolean isDataNotEmpty() {
        return categoryBeans != null && categoryBeans.size() > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from the exam page (2245) loads the paid module; a successful return
        // for request 1000 opens the exam page, whose result then comes back through the first
        // branch.
        if (requestCode == INTENT_MY_EXAM && resultCode == Activity.RESULT_OK) {
            SupportUtil.loadPaidModule(activity);
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            SupportUtil.openExamPage(activity, INTENT_MY_EXAM);
        }
    }

    @Override
    public void onCustomItemClick(int position) {
        // Positions at or past the end of the shown list are ignored.
        if (categoryBeans != null && categoryBeans.size() > position) {
            CategoryBean categoryBean = categoryBeans.get(position);
            // The shown rows and the server list are passed with the same position;
            // sortListByRanking sorts both in the same direction and puts a placeholder at the
            // same index in each.
            SupportUtil.openSubCategory(activity, list, categoryBean, categoryProperty, imageUrl, position);
        }
    }


    private void showNoData() {
        BaseUtil.showNoData(llNoData, 0);
    }

    private void apiFailure() {
        // Failure shows the empty state only when nothing is displayed, so cached rows stay
        // visible after a failed refresh.
        if (!isDataNotEmpty()) {
            showNoData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void updateImageUrl(String url) {
        // An empty or missing image_path keeps the previous URL; a non-empty one is stored under
        // the same key that setImageUrl reads.
        if (!SupportUtil.isEmptyOrNull(url)) {
            this.imageUrl = url;
            AppPreferences.setString(activity, getImageUrlKey(), imageUrl);
        }
    }


    private void fetchCategoryData() {
        // Set before the request so the database pass that follows the response does not start
        // another fetch.
        isFirstHit = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + categoryProperty.getId());
        AppApplication.getInstance().getConfigManager().getData(0, host, Constants.GET_SUB_CAT_TREE, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                isFetch = true;
                // Stops the spinner started by showDownloadRefresh, whether the call succeeded or
                // failed.
                swipeRefreshLayout.setRefreshing(false);

                if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.optString("data");
                        // A missing or empty data field is treated as a failure, and image_path is
                        // read only when data is present.
                        if (!SupportUtil.isEmptyOrNull(data)) {
                            updateImageUrl(jsonObject.optString("image_path"));
                            try {
                                list = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<ServerCatListBean>>() {
                                }.getType());
                                // A parsed but empty array counts as a failure, and so does a
                                // JsonSyntaxException here.
                                if (list != null && list.size() > 0) {
                                    // Inserts the server rows, then reads them back from the
                                    // database with the stored ordering and image URL.
                                    new CategoryDataFromDB(list).execute();
                                } else {
                                    apiFailure();
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                                apiFailure();
                            }
                        } else {
                            apiFailure();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        apiFailure();
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        apiFailure();
                    }
                } else {
                    apiFailure();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                // The retry prompt appears only when no rows are displayed.
                if (categoryBeans == null || categoryBeans.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }
        });
    }

    private String host;
    private String imageUrl;
    private CategoryProperty categoryProperty;


    private int type;


    /**
     * Reads ranked category rows on a background thread, first inserting the given server list
     * when one is supplied. On the main thread it then decides whether to display rows, fetch from
     * the server or show the empty state.
     */
    class CategoryDataFromDB extends AsyncThread<Void, Void, Void> {
        private List<ServerCatListBean> list;
        private ArrayList<CategoryBean> rows;
        private long startTime;

        public CategoryDataFromDB(List<ServerCatListBean> list) {
            this.list = list;
            if (dbHelper == null) {
                dbHelper = AppApplication.getInstance().getDBObject();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            Logger.e("TimeTaken - onPreExecute", "" + (startTime - actStartTime));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // A null list means a read-only pass, as started by initData.
                    if (list != null) {
                        dbHelper.insertCategoryData(list);
                    }
                    // The rows are swapped into the adapter's list on the main thread, in
                    // onPostExecute.
                    rows = dbHelper.fetchCategoryDataWithRank(categoryProperty.getId(), null, R.drawable.place_holder_cat, imageUrl, orderBy);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rows replace the shown list only when the query returns some; an empty query leaves
            // the earlier rows in place.
            if (rows != null && rows.size() > 0) {
                categoryBeans.clear();
                categoryBeans.addAll(rows);
            }
            // With rows, the first pass also starts a server refresh when online. Without rows,
            // the empty state is shown once a fetch has run; before that, a fetch is made if
            // online and the empty state is shown if offline. Example: a first launch with an
            // empty database and a connection calls fetchCategoryData, and the pass after the
            // response shows the server rows without fetching again.
            if (isDataNotEmpty()) {
                showData();
                Logger.e("TimeTaken - onPostExecute", "" + (System.currentTimeMillis() - startTime));
                if (!isFirstHit && SupportUtil.isConnected(activity)) {
                    showDownloadRefresh();
                    fetchCategoryData();
                }
            } else if (isFirstHit) {
                BaseUtil.showNoData(llNoData, 0);
            } else if (SupportUtil.isConnected(activity)) {
                fetchCategoryData();
            } else {
                BaseUtil.showNoData(llNoData, 0);
            }
        }
    }

    private void showData() {
        hideView(llNoData);
        setUpList();
    }

    private void showDownloadRefresh() {
        // Posted to the view's message queue instead of being set directly, so the spinner is
        // started from a later message on the main thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private String getImageUrlKey() {
        // Joins host, endpoint constant and category id with underscores; for example, host
        // gk_main_host and id 12 give gk_main_host_, then the endpoint, then _12. Each host and
        // category therefore caches its own image URL.
        return host + "_" + Constants.GET_SUB_CAT_TREE + "_" + categoryProperty.getId();
    }

    private void setImageUrl() {
        imageUrl = AppPreferences.getString(activity, getImageUrlKey());
    }

    private void sortListByRanking() {
        if (categoryBeans != null && categoryBeans.size() > 0) {
            Collections.sort(categoryBeans, new Comparator<CategoryBean>() {
                @Override
                public int compare(CategoryBean first, CategoryBean second) {
                    // Grid sorts by descending ranking, and every other type sorts ascending;
                    // rankings 1, 3, 2 become 3, 2, 1 in a grid and 1, 2, 3 otherwise.
                    return isGrid ? Double.compare(second.getRanking(), first.getRanking()) : Double.compare(first.getRanking(), second.getRanking());
                }
            });

            if (list != null && list.size() > 0) {
                Collections.sort(list, (o1, o2) -> isGrid ? Double.compare(o2.getRanking(), o1.getRanking()) : Double.compare(o1.getRanking(), o2.getRanking()));
            }
            // Insert an ad placeholder after the first three items
            int pos = categoryBeans.size() > 3 ? 3 : categoryBeans.size();
            // The slot index is the smaller of 3 and the size: 10 rows put the ad at index 3,
            // while 2 rows put it at the end, at index 2.
            categoryBeans.add(pos, getCategoryBeanAd());
            if (list != null) {
                pos = list.size() > 3 ? 3 : list.size();
                // The server list gets an empty entry by the same index rule, so clicked positions
                // line up with the shown rows when both lists hold the same items.
                list.add(pos, new ServerCatListBean());
            }
        }
    }

    private CategoryBean getCategoryBeanAd() {
        CategoryBean categoryBean = new CategoryBean();
        // The placeholder carries only model id 1; all its other fields keep their defaults.
        categoryBean.setModelId(1);
        return categoryBean;
    }
}
