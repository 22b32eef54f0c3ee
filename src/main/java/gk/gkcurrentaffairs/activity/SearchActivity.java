/*
 * Searches article titles inside one category. initData builds a fixed category filter, and each
 * non-empty text change adds a title LIKE condition and starts a DataFromDB task. That task
 * fetches rows through dbHelper and swaps them into homeBeans, the list HomeAdapter shows. A row
 * click opens DescActivity, and the other click type flips the favourite flag both in memory and
 * in the database. Category names loaded in initCategoryNames are passed to the adapter in
 * setupList.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.task.AsyncThread;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class SearchActivity extends PageAdsAppCompactActivity implements HomeAdapter.OnClick, SearchView.OnQueryTextListener {
    private HomeAdapter mAdapter;
    private DbHelper dbHelper;
    /**
     * The adapter holds this same list object, so it is only changed in place and then
     * notifyDataSetChanged is called.
     */
    private ArrayList<ListBean> homeBeans = new ArrayList<>();
    int catId;
    private int image;
    private boolean isWebView;
    private String query;
    /**
     * initData sets this to COLUMN_CAT_ID + "=" + catId, even when catId is 0.
     */
    private String catQuery = "";
    private CategoryProperty categoryProperty = null;
    /**
     * Stays null unless the category lookup returns at least one row.
     */
    HashMap<Integer,String> hashMapCategoryNames = null;

    private void initCategoryNames(){

        if(null!=dbHelper) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Rows are mapped by category id to category name.
                    ArrayList<CategoryBean> categoryBeanArrayList = dbHelper.mockFetchCategoryData(DbHelper.COLUMN_CAT_ID + "=" + catId, null,image);

                    if(null!=categoryBeanArrayList && categoryBeanArrayList.size()>0){
                        hashMapCategoryNames = new HashMap<>(categoryBeanArrayList.size());
                        for(CategoryBean bean:categoryBeanArrayList){
                            hashMapCategoryNames.put(bean.getCategoryId(),bean.getCategoryName());

                        }
                    }

                    return null;
                }
            });
        }
    }

    private void initData() {
        dbHelper = AppApplication.getInstance().getDBObject();
        // The category id comes from the "data" extra, with 0 when it is missing.
        catId = getIntent().getIntExtra("data", 0);
        image = getIntent().getIntExtra("image",0);
        isWebView = getIntent().getBooleanExtra("web_view",false);
        // The exact-class check rejects a subclass of CategoryProperty as well as a missing extra.
        if(null!= getIntent().getSerializableExtra("cat_property") && getIntent().getSerializableExtra("cat_property").getClass() == CategoryProperty.class){
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");

        }
        catQuery = DbHelper.COLUMN_CAT_ID + "=" + catId;
    }

    /**
     * setup list
     */
    private void setupList() {
        RecyclerView rvList = findViewById(R.id.itemsRecyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvList.setLayoutManager(llm);
        // hashMapCategoryNames is read here, after initCategoryNames in onCreate.
        mAdapter = new HomeAdapter(this, true, catId, homeBeans, this,null,null, this,hashMapCategoryNames);
        mAdapter.setImageRes(image);
        mAdapter.setCategoryProperty(categoryProperty);
        rvList.setAdapter(mAdapter);
    }

    /**
     * setup toolbar
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search");
    }


    private void updateFavStatus(final int position) {
        // The old state is captured first; for example, a saved article (true) becomes unsaved in
        // the list, the toast says " Removed ", and the database gets 0.
        final boolean status = homeBeans.get(position).isFav();
        homeBeans.get(position).setFav(!status);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(this, status ? " Removed " : " Saved ");
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // COLUMN_FAV stores 1 for saved and 0 for not saved.
                dbHelper.updateArticle(homeBeans.get(position).getId(), DbHelper.COLUMN_FAV, status ? 0 : 1, catId);
                return null;
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initData();
        setupToolbar();
        // This runs before setupList, which passes the map to the adapter.
        initCategoryNames();
        setupList();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_act, menu);

        // The activity receives every text change in onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    public void onCustomItemClick(int position, int type) {
        // TYPE_ARTICLE means the row was opened; any other type means the favourite button was
        // pressed.
        if (type == HomeAdapter.OnClick.TYPE_ARTICLE) {
            Intent intent = new Intent(this, DescActivity.class);
            intent.putExtra("data", homeBeans.get(position).getId());
            intent.putExtra("query", DbHelper.COLUMN_ID + "=" + homeBeans.get(position).getId());
            intent.putExtra("image", image);

            if(null!=categoryProperty){
                intent.putExtra("date_visibility", categoryProperty.isDate());
                intent.putExtra("image_url", categoryProperty.getImageUrl());
            }
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);

            startActivity(intent);
        } else {
            updateFavStatus(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Submit is not handled here, so SearchView keeps its default behaviour; searching happens
        // as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!SupportUtil.isEmptyOrNull(newText)) {
            // Empty text does not re-query, so the list keeps its last results. For example, catId
            // 5 and "war" give COLUMN_CAT_ID=5 AND COLUMN_TITLE LIKE '%war%'.
            query = catQuery;
            if (!SupportUtil.isEmptyOrNull(query)) {
                query  +=" AND ";
            }

            // escape single quotes so the search text stays inside the SQL literal
            query += DbHelper.COLUMN_TITLE + " LIKE '%" + newText.replace("'", "''") + "%'";
            // A new task starts on every change, and several may run at once; onPostExecute
            // discards all but the latest.
            new DataFromDB().execute();

        }

        return false;
    }

    /**
     * Each task keeps its own query and result list, so overlapping tasks do not write into each
     * other's rows.
     */
    class DataFromDB extends AsyncThread<Void, Void, Void> {
        // The query of the text this search was started for.
        private final String query = SearchActivity.this.query;
        /**
         * Filled on the worker side, then read on the main thread in onPostExecute.
         */
        private final ArrayList<ListBean> rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            // The rows are read into this task's own list. onPostExecute swaps them into the
            // adapter's list on the main thread.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.fetchHomeData(rows, query, catId, false);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A search for an older text that ends after a newer one started is dropped.
            if (!query.equals(SearchActivity.this.query)) {
                return;
            }
            // The list is cleared and refilled, not replaced, because the adapter holds this exact
            // list.
            homeBeans.clear();
            homeBeans.addAll(rows);
            mAdapter.notifyDataSetChanged();
            // Zero matching rows leave the list empty and show a short toast.
            if (homeBeans.size() == 0) {
                Toast.makeText(SearchActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
