package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Important Updates": the articles whose ids AppPreferences.getImpUpdates holds; those not stored yet
 * are fetched once and stored. A tap opens the article; the caller (request 2244) re-reads the
 * unread count when this screen closes.
 */
public class ImpCategoryActivity extends PageAdsAppCompactActivity implements HomeAdapter.OnClick {

    private final ArrayList<ListBean> list = new ArrayList<>();
    private HomeAdapter adapter;
    private int catId;
    private boolean isFetched;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(SupportUtil.isEmptyOrNull(title) ? "Important Updates" : title);
        catId = getIntent().getIntExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
        setResult(RESULT_OK);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeAdapter(this, false, catId, list, this, null, null, this, null);
        recyclerView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.host_container)).addView(recyclerView, 0);

        int articleId = getIntent().getIntExtra("_Click_Article", 0);
        if (savedInstanceState == null && articleId != 0) {
            SupportUtil.openArticle(this, articleId, catId, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Reads the important-update articles again, so read marks made in DescActivity show.
     */
    private void loadData() {
        String ids = AppPreferences.getImpUpdates(this);
        list.clear();
        if (!SupportUtil.isEmptyOrNull(ids) && ids.matches("\\[[0-9, ]*[0-9]\\]")) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            query = DbHelper.COLUMN_ID + " IN " + dbHelper.listToString(ids);
            final ArrayList<ImpCatListBean> beans = new ArrayList<>();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchImpCatData(beans, query, catId);
                return null;
            });
            List<String> missing = new ArrayList<>(Arrays.asList(ids.replaceAll("[\\[\\] ]", "").split(",")));
            for (ImpCatListBean bean : beans) {
                missing.remove("" + bean.getId());
                // Rows marked as ad slots (model id 1) are left out.
                if (bean.getModelId() != 1) {
                    ListBean row = new ListBean();
                    row.setId(bean.getId());
                    row.setText(bean.getTitle());
                    row.setDate(bean.getDate());
                    row.setTrue(bean.isRead());
                    row.setFav(bean.isFav());
                    list.add(row);
                }
            }
            if (!missing.isEmpty() && !isFetched) {
                fetchArticles(missing);
            }
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.host_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the updates not stored yet as CategoryFragment.fetchArticleForId does, stores them and
     * lists them. Asked once per screen, so ids the server lacks are not asked again.
     */
    private void fetchArticles(List<String> ids) {
        isFetched = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("id_array", "[" + TextUtils.join(",", ids) + "]");
        AppApplication.getInstance().getConfigManager().getData(0, "gk_main_host", "get-content-by-product-ids-array", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                if (isSuccess && !SupportUtil.isEmptyOrNull(data)) {
                    try {
                        final List<ServerBean> beans = ConfigManager.getGson().fromJson(data, new TypeToken<List<ServerBean>>() {
                        }.getType());
                        if (beans != null && beans.size() > 0) {
                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                            dbHelper.callDBFunction(() -> {
                                dbHelper.insertArticle(beans, catId, false, false);
                                return null;
                            });
                            loadData();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        Intent intent = new Intent(this, DescActivity.class);
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("query", query);
        intent.putExtra("cat_id", catId);
        startActivity(intent);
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
