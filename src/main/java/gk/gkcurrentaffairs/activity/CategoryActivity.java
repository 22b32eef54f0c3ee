/*
 * Builds the arguments for one CategoryFragment and shows it. The "cat_property" extra, when
 * present, supplies the category id, title, image and web-view flag; otherwise the plain extras
 * and the "position" index into the main category name and image tables supply them.
 * fetchLatestIds asks gk_main_host for the category's article ids, stores them through DbHelper
 * and tells the fragment to load the pending ones. catId and the fragment are the state that
 * onCreate and fetchLatestIds share.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;


import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The article list of one category (type 8), hosting a CategoryFragment. It is opened with a
 * "cat_property", or with the plain extras of a notification ("cat_id", "position", "web_view",
 * and "Category" with "_Click_Article" naming an article to open at once).
 */
public class CategoryActivity extends PageAdsAppCompactActivity {

    private CategoryFragment fragment;
    private int catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CategoryProperty property = null;
        // The instanceof test turns a missing or differently typed extra into null instead of a
        // ClassCastException.
        if (getIntent().getSerializableExtra("cat_property") instanceof CategoryProperty) {
            property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        }
        int position = getIntent().getIntExtra("position", -1);
        String[] names = getResources().getStringArray(R.array.main_cat_name);
        // The position indexes both the name array and AppConstant.IMAGE_RES, so it must fit both;
        // the default of -1 fails this.
        boolean isPosition = position >= 0 && position < names.length && position < AppConstant.IMAGE_RES.length;
        String title = getIntent().getStringExtra("Title");
        int image = isPosition ? AppConstant.IMAGE_RES[position] : 0;
        boolean isWebView = getIntent().getBooleanExtra("web_view", false);
        catId = getIntent().getIntExtra("cat_id", 0);
        // A property overrides every value read from the plain extras, including a given "Title".
        if (property != null) {
            catId = property.getId();
            title = property.getTitle();
            image = property.getImageResId();
            isWebView = property.isWebView();
        } else if (SupportUtil.isEmptyOrNull(title) && isPosition) {
            title = names[position];
        }
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }

        Bundle bundle = new Bundle();
        // property may be null here; the fragment then has the separate values put below.
        bundle.putSerializable("cat_property", property);
        bundle.putInt("cat_id", catId);
        bundle.putInt("image", image);
        bundle.putBoolean("web_view", isWebView);
        // A catId of 0 means no category was given, so no query is set. Example: catId 12 gives
        // COLUMN_CAT_ID followed by "=12".
        if (catId != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catId);
        }
        bundle.putBoolean("is_load", true);
        fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.host_container, fragment).commit();

        // A notification names an article of this category: it opens on top of the list.
        int articleId = getIntent().getIntExtra("_Click_Article", 0);
        // This runs only on a fresh start, so the article does not open again when the activity is
        // recreated; an id of 0 means no article was named.
        if (savedInstanceState == null && getIntent().getBooleanExtra("Category", false) && articleId != 0) {
            SupportUtil.openArticle(this, articleId, catId, isWebView);
        }
    }

    /**
     * Fetches the article ids of this category below maxContentId, stores them as placeholders
     * and lets the fragment load their content as the list scrolls.
     */
    public void fetchLatestIds(long maxContentId) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", catId + "");
        params.put("max_content_id", maxContentId + "");
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-content-and-subcat-ids-by-cat-id", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                // A failed or empty reply does nothing, and the stored ids stay as they were.
                if (!isSuccess || SupportUtil.isEmptyOrNull(data)) {
                    return;
                }
                List<IdBean> ids = null;
                try {
                    // The reply is a bare JSON array of ids, not wrapped in "data"; a parse error
                    // leaves ids null, and the method does nothing more.
                    ids = ConfigManager.getGson().fromJson(data, new TypeToken<List<IdBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (ids != null && ids.size() > 0) {
                    final List<IdBean> list = ids;
                    final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                    // The ids are stored under catId through callDBFunction; the lambda returns
                    // null because it yields no value.
                    dbHelper.callDBFunction(() -> {
                        dbHelper.insertArticleId(list, catId);
                        return null;
                    });
                    // The fragment may be gone when the reply arrives, so the refresh is skipped
                    // when it is no longer added.
                    if (fragment != null && fragment.isAdded()) {
                        fragment.refreshPendingIds();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
