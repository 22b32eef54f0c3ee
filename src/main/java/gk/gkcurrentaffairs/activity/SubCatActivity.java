/*
 * Hosts a CategoryFragment for one subcategory list. The intent extras give the ids, image, flags
 * and category property. A toolbar title is set, the extras are copied into the fragment's
 * arguments together with an SQL filter on the subcategory column, and the fragment is added to
 * the frame. An ad container is filled as well.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SubCatActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        int catId = getIntent().getIntExtra("cat_id", 0);
        int listId = getIntent().getIntExtra("data", 0);
        int imageRes = getIntent().getIntExtra("image", 0);
        String imageUrl = getIntent().getStringExtra("image_url");
        boolean useDefaultClickArticle = getIntent().getBooleanExtra("Category", false);
        boolean clickArticle = getIntent().getBooleanExtra("_Click_Article", false);
        // Unlike the other flags, this one defaults to true when the extra is absent.
        boolean webView = getIntent().getBooleanExtra("web_view", true);
        CategoryProperty categoryProperty = null;
        // Requires the exact class CategoryProperty, so a subclass instance or a missing extra
        // leaves the property null.
        if (getIntent().getSerializableExtra("cat_property") != null && getIntent().getSerializableExtra("cat_property").getClass() == CategoryProperty.class) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        }
        setupToolbar(getIntent().getStringExtra("Title"));
        setCategoryData(catId, listId, imageRes, useDefaultClickArticle, clickArticle, webView, categoryProperty, imageUrl);
        SupportUtil.initAds(findViewById(R.id.ll_ad), SubCatActivity.this, 0);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A null or empty title leaves the toolbar's default title in place.
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    private void setCategoryData(int catId, int listId, int imageRes, boolean useDefaultClickArticle, boolean clickArticle, boolean webView, CategoryProperty categoryProperty, String imageUrl) {
        // A missing "cat_id" extra reads as 0, and then no fragment is added and the screen stays
        // empty.
        if (catId == 0) return;

        Fragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", categoryProperty);
        bundle.putInt("cat_id", catId);
        bundle.putInt("data", listId);
        bundle.putInt("image", imageRes);
        bundle.putString("image_url", imageUrl);
        // When "Category" is true, the caller's click-article flag is ignored and the value comes
        // from isExam.
        if (!useDefaultClickArticle) {
            bundle.putBoolean("_Click_Article", clickArticle);
        } else {
            bundle.putBoolean("_Click_Article", isExam(catId));
        }
        // For listId 5 this gives "<COLUMN_SUB_CAT_ID>=5".
        bundle.putString("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + listId);
        bundle.putBoolean("is_load", true);
        bundle.putBoolean("web_view", webView);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, fragment)
                .commit();
    }

    private boolean isExam(int catId) {
        // Matches catId against the three ids stored in SettingPreference under the SSC, BANK and
        // RRB keys.
        return catId == SettingPreference.getId("SSC_ID") || catId == SettingPreference.getId("BANK_ID") || catId == SettingPreference.getId("RRB_ID");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home press closes the screen and is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
