package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryCustomPage;
import gk.gkcurrentaffairs.fragment.CategoryListAdvanceFragment;

/**
 * Sub-category grid (type 15) or list (type 17). Opened from a home tile or a tree level it shows
 * CategoryListAdvanceFragment; opened from CategoryCustomPage (which passes "host") it shows the
 * next CategoryCustomPage level.
 */
public class CategoryListActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (property != null && property.getTitle() != null) {
            getSupportActionBar().setTitle(property.getTitle());
        }
        if (savedInstanceState == null) {
            String host = getIntent().getStringExtra("host");
            Bundle bundle = new Bundle();
            bundle.putSerializable("cat_property", property);
            bundle.putString("host", host);
            bundle.putBoolean("pdf_link_url_valid", getIntent().getBooleanExtra("pdf_link_url_valid", false));
            Fragment fragment = host != null ? new CategoryCustomPage() : new CategoryListAdvanceFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.host_container, fragment).commit();
        }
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
