/*
 * Shows the subcategories of one category and turns the user's choice into a question download
 * followed by a mock test. onCreate reads the intent extras, sets up the list view, then fetches
 * the category list through the app's MCQ test handler. Once the fetch succeeds, the list is shown
 * with a parallel array of selection flags. In multi-select mode, taps toggle those flags and the
 * submit button gathers the chosen ids; in single mode, one tap picks one id. Either path builds
 * an SQL IN clause, downloads the questions for it, opens the test and closes this screen.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.SelectCatAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements SelectCatAdapter.OnCustomClick, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private DbHelper dbHelper;
    private CategoryProperty categoryProperty;
    private int catId = 0;
    private int image;
    private boolean[] catSel;
    private String query;
    /**
     * Set only by a successful fetch that returns a non-empty list; row positions index into it.
     */
    private ArrayList<MCQCategoryBean> categories;
    private boolean isMultiple;
    private String title;
    /**
     * Ids that feed the IN clause; rebuilt on every submit or single-mode tap.
     */
    private ArrayList<Integer> selectedCatIds = new ArrayList<>();
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cat);
        // Must run before initViews and loadData, because those read isMultiple, catId and
        // categoryProperty, which it sets.
        getDataFromArg();
        initViews();
        loadData();
    }

    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        // Defaults to multi-select unless the caller passes false under "data".
        isMultiple = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        getIntent().getIntExtra("position", 0);
        image = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = AppApplication.getInstance().getDBObject();
        // Only ENGLISH_MOCK_TEST_ID uses "translater_host"; every other id uses "gk_main_host".
        isServerOne = (catId != AppConstant.ENGLISH_MOCK_TEST_ID);
        host = isServerOne ? "gk_main_host" : "translater_host";

    }

    /**
     * Fixed test settings: no negative marking, one mark per question, answers can be viewed and a
     * time value of 0; only the title and id come from the intent.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean homeBean = new MCQMockHomeBean();
        homeBean.setNegativeMarking(0.00);
        homeBean.setTestMarks(0.00);
        homeBean.setSeeAnswer(true);
        homeBean.setTestTime(0);
        homeBean.setQuestMarks(1.00);
        homeBean.setTitle(title);
        homeBean.setId(catId);
        return homeBean;
    }

    private boolean isServerOne;
    private String host;

    private String getQuery() {
        // Example: selectedCatIds [3, 7] gives "<COLUMN_SUB_CAT_ID> IN (3,7)". An empty list gives
        // "IN ()".
        query = DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(selectedCatIds.toArray());
        return query;
    }

    //Download the questions of the selected categories, then open the test

    private void handleMCQ() {
        // Fills the query field that is handed to the download below, so it has to run first.
        getQuery();
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void onRetry(NetworkListener.Retry retry) {
                MCQTest.DownloadWithQuery.super.onRetry(retry);
            }

            @Override
            public void openMCQ(boolean isDownload, String query) {
                // The test opens only when the download reports success; otherwise the user stays
                // on this list.
                if (isDownload) {
                    openMCQActivity(query);
                }
            }
        });
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        // A span count of 1 gives a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The submit button is wired only in multi-select mode; in single mode a row tap starts
        // the test directly.
        if (isMultiple) {
            findViewById(R.id.bt_submit).setOnClickListener(this);
            findViewById(R.id.bt_submit).setVisibility(View.VISIBLE);
        }
    }

    //Load the category list

    private void loadData() {
        if (categoryProperty != null) {
            MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty.getHost(), catId);
            property.setImageRes(AppData.getInstance().getImageRes());
            // For catId 12 this gives "cat_id=12".
            String catQuery = "cat_id" + "=" + catId;
            AppApplication.getInstance().getMcqTestHandler().fetchMockCategoryList(property, catId, image, catQuery, categoryProperty.getHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    MCQNetworkListListener.super.onRetry(retry);
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                }

                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> list) {
                    // A null or empty result leaves the list without an adapter, so nothing is
                    // shown.
                    if (list != null && list.size() > 0) {
                        categories = list;
                        setUpList();
                    }
                }

                @Override
                public void onDataRefresh(boolean isRefresh) {
                }
            });
        }

    }

    private void openMCQActivity(String query) {
        AppApplication.getInstance().openMockTest(categoryProperty, catId, query, getMockHomeBean(), false);
        // Finishing means Back from the test does not return to this list.
        finish();
    }

    //Set up List for Recycler View Adapter

    private void setUpList() {
        // A fresh all-false flag array for each loaded list, sized to match categories, so no
        // earlier selection carries over.
        catSel = new boolean[categories.size()];
        for (int i = 0; i < catSel.length; i++) {
            catSel[i] = false;
        }
        // The adapter receives the same array object that onCustomItemClick toggles.
        mAdapter = new SelectCatAdapter(categories, this, catSel, imageUrl);
        ((SelectCatAdapter) mAdapter).setMultiSelect(isMultiple);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // catSel is indexed in parallel with categories. Ids of an earlier, failed submit are
        // cleared first.
        selectedCatIds.clear();
        // catSel is still null if the list never loaded; the guard skips the loop, and the toast
        // below is shown.
        if (catSel != null && catSel.length > 0) {
            for (int i = 0; i < catSel.length; i++) {
                if (catSel[i]) {
                    selectedCatIds.add(categories.get(i).getCategoryId());
                }
            }
        }
        if (selectedCatIds.size() > 0) {
            handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCustomItemClick(int position) {
        if (isMultiple) {
            // Flips the tapped row's flag, then redraws every row so the new state is shown.
            catSel[position] = !catSel[position];
            mAdapter.notifyDataSetChanged();
        } else {
            // Single mode replaces any earlier id with just the tapped category and starts the
            // download straight away.
            selectedCatIds.clear();
            selectedCatIds.add(categories.get(position).getCategoryId());
            handleMCQ();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Joins the values into an SQL list such as (1,2,3)
    public String toString(Object[] values) {
        // A null array gives the text "null", not an empty list.
        if (values == null)
            return "null";
        int iMax = values.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder builder = new StringBuilder();
        builder.append('(');
        // The loop has no exit test; it ends through the return at the last index. For [3, 7]:
        // "(3", then ",", then "7", then ")", giving "(3,7)".
        for (int i = 0; ; i++) {
            builder.append(String.valueOf(values[i]));
            if (i == iMax)
                return builder.append(')').toString();
            builder.append(",");
        }
    }

}
