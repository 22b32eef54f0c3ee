/*
 * Shows a scrollable list of newspapers and opens the chosen one in BrowserActivity. onCreate
 * first works out the screen title from either a serialized CategoryProperty extra or an index
 * into the main category name array. It then sets up the action bar, logs the title to analytics,
 * and builds one list row per entry of the newspaper name array. A click on row n passes the nth
 * entry of a separate URL array and the nth name to the browser, so the two string arrays are read
 * in the same order.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class NewsPaperActivity extends PageAdsAppCompactActivity implements CategoryListAdapter.OnCustomClick {

    /**
     * Filled by initObjects or initDataForUnStructure, which run before setupToolBar reads it for
     * the action bar title and the analytics event.
     */
    String title;
    /**
     * Kept as a field so the click handler can look up the label at the same index the rows were
     * built from.
     */
    private String[] names;
    private CategoryProperty categoryProperty;

    /**
     * Makes one CategoryBean per newspaper name, all using the same news drawable; an empty name
     * array gives an empty list.
     */
    private void initData() {
        names = getResources().getStringArray(R.array.newspaper_list);
        ArrayList<CategoryBean> beans = new ArrayList<>(names.length);
        CategoryBean categoryBean;
        for (String name : names) {
            categoryBean = new CategoryBean();
            categoryBean.setCategoryImage(R.drawable.news);
            categoryBean.setCategoryName(name);
            beans.add(categoryBean);
        }

        initView(beans);
    }

    private void initDataForUnStructure() {
        // Defaults to 14 when no "position" extra is present; the value indexes main_cat_name
        // directly, so a position outside that array throws.
        int pos = getIntent().getIntExtra("position", 14);
        title = getResources().getStringArray(R.array.main_cat_name)[pos];
    }

    private void initDataFromArg() {
        // A CategoryProperty extra takes precedence; only when it is absent does the title come
        // from the position-based lookup.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initObjects() {
        title = categoryProperty.getTitle();
    }

    private void initView(ArrayList<CategoryBean> beans) {
        RecyclerView listView = findViewById(R.id.itemsRecyclerView);
        // Setup layout manager for items
        listView.setLayoutManager(
                new LinearLayoutManager(this));

        // Attach the adapter to the recyclerview to populate items
        listView.setAdapter(
                new CategoryListAdapter(this, beans, this, R.layout.item_list_image_text, R.layout.ads_native_unified_card));
    }


    private void setupToolBar() {
        // Assumes the layout or theme supplies an action bar; getSupportActionBar returning null
        // would throw here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initDataFromArg();
        setupToolBar();

        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(this, BrowserActivity.class);
        // The clicked position indexes newspaperUrl here and names on the next line, so a URL and
        // its label match only while both arrays keep the same order.
        intent.putExtra("data", getResources().getStringArray(R.array.newspaperUrl)[position]);
        intent.putExtra("Title", names[position]);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
