/*
 * Shows one category as a tabbed pager: a "Latest" tab for the whole category and, when
 * sub-categories are enabled, one tab per sub-category fetched over the network. onCreate first
 * reads the category settings from the launching intent, either from a serialized CategoryProperty
 * or from loose extras, and may open a clicked notification article on top. It then starts the
 * fetch behind a shimmer placeholder. The fetch callback builds the adapter, whose fragments each
 * get a Bundle holding a database query string. Selecting a tab restyles every tab and asks the
 * selected fragment to refresh. The fields filled while reading the intent are shared by every
 * bundle builder, so that reading must finish before the pager is set up.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.mcq.MCQSdk;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryHeaderFragment;
import gk.gkcurrentaffairs.network.NetworkListListener;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryHeaderActivity extends PageAdsAppCompactActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 11;
    ViewPagerAdapter adapter;
    /**
     * Used only when no CategoryProperty is passed: defaults to 1 and indexes both the
     * main_cat_name array and AppConstant.IMAGE_RES, so it must lie inside both; it is also
     * forwarded in the Latest tab's bundle.
     */
    private int position;
    private int catId;
    /**
     * When true, one sub-category tab is added after the Latest tab for each fetched CategoryBean.
     */
    private boolean isCategory;
    private String title = "";
    /**
     * Set from the "Category" extra; forwarded as "type" in the Latest tab's bundle and as
     * "Category" to DescActivity.
     */
    private boolean isNotification;
    private int image;
    private boolean isWebView;
    /**
     * Stays null when the intent carries no "cat_property"; the Latest tab's bundle then looks the
     * property up in AppData instead.
     */
    private CategoryProperty categoryProperty;

    private NetworkUtil networkUtil;
    private RelativeLayout llNoData;
    private ShimmerFrameLayout mShimmerViewContainer;
    private TabLayout tabLayout;
    /**
     * List the current tabs were built from; null until the first tab build. onSuccess compares
     * sizes against it, and showNoData and onRetry use it to decide whether the empty view is
     * needed.
     */
    private ArrayList<CategoryBean> mList;

    /**
     * Arguments for one sub-category tab: catId, categoryProperty and isWebView come from the
     * activity and are the same for every tab, while the title, image and image URL come from that
     * sub-category.
     */
    private Bundle getCategoryBundle(int subCatId, String title, int image, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", categoryProperty);
        bundle.putInt("cat_id", catId);
        bundle.putInt("data", subCatId);
        bundle.putString("Title", title);
        bundle.putInt("image", image);
        bundle.putString("image_url", imageUrl);
        // Selects one sub-category's rows; for example, subCatId 42 gives COLUMN_SUB_CAT_ID + "=42".
        bundle.putString("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + subCatId);
        bundle.putBoolean("web_view", isWebView);
        return bundle;
    }

    /**
     * @return bundle with favourite info
     */
    private Bundle getFavouriteBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catId);
        bundle.putInt("image", image);
        bundle.putBoolean("web_view", isWebView);

        // With catId 0 no "query" key is added. For example, catId 7 gives COLUMN_FAV=1 AND
        // COLUMN_CAT_ID=7.
        if (catId != 0)
            bundle.putString("query", DbHelper.COLUMN_FAV + "=1" + " AND " + DbHelper.COLUMN_CAT_ID + "=" + catId);
        return bundle;
    }

    /**
     * Must run after catId, image and categoryProperty are set, because they are copied into the
     * DescActivity intent. This activity still goes on to build its own tabs underneath.
     */
    private void handleNotification() {
        isNotification = getIntent().getBooleanExtra("Category", false);
        if (isNotification) {
            // A missing article id reads as 0 and opens nothing; for example, id 15 opens
            // DescActivity with the query COLUMN_ID=15.
            int articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                Intent intent = new Intent(this, DescActivity.class);
                intent.putExtra("data", articleId);
                intent.putExtra("query", DbHelper.COLUMN_ID + "=" + articleId);
                intent.putExtra("cat_id", catId);
                intent.putExtra("Category", isNotification);
                intent.putExtra("image", image);
                // The date flag and image URL are only known from a passed property, so they are
                // left out otherwise.
                if (categoryProperty != null) {
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                    intent.putExtra("image_url", categoryProperty.getImageUrl());
                }
                intent.putExtra("web_view", isWebView);

                startActivity(intent);
            }

        }
    }

    /**
     * First resets every tab to the unselected view, then swaps in the selected view at pos, so
     * only one tab looks selected. Clearing with setCustomView(null) before each set removes the
     * previous custom view. Needs adapter and tabLayout already filled by the tab build.
     */
    private void highLightCurrentTab(int pos) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(pos));
        refreshFragment(pos);
    }

    /*If category properties are missing, read the category details from the intent extras*/
    private void initDataForUnStructure() {
        position = getIntent().getIntExtra("position", 1);
        catId = getIntent().getIntExtra("cat_id", 0);
        // Defaults to true, so a caller that omits "data" gets sub-category tabs.
        isCategory = getIntent().getBooleanExtra("data", true);
        isWebView = getIntent().getBooleanExtra("web_view", true);

        // A missing or empty Title falls back to the array name at position.
        if (!SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title"))) {
            title = getIntent().getStringExtra("Title");
        } else {
            title = getResources().getStringArray(R.array.main_cat_name)[position];
        }
        image = AppConstant.IMAGE_RES[position];
    }

    /**
     * Takes the property path when a CategoryProperty was passed, otherwise the loose-extras path.
     * In both cases it then checks for a notification launch.
     */
    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else
            initDataForUnStructure();

        /*Check whether activity is called from notification*/
        handleNotification();
    }

    private void initObjects() {
        catId = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    /**
     * Lets the first fetch failure pass silently; it is reset to true by each setupViewPager()
     * call and cleared by onFailure and onSuccess. For example, two failures in a row only show
     * the empty view on the second.
     */
    private boolean isFirstHit = true;

    private void setupViewPager() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        llNoData = findViewById(R.id.ll_no_data);

        ViewPager viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The shimmer stays on until onRetry, showNoData or the tab build stops it.
        startShimmerAnimation();
        isFirstHit = true;

        // isFirstHit and the mList size check let this listener treat a later callback differently
        // from the first one.
        networkUtil.fetchCategoryListFragment(catId, image, new NetworkListListener<CategoryBean>() {
            @Override
            public void onFailure(Exception e) {
                if (!isFirstHit)
                    showNoData();
                isFirstHit = false;
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                stopShimmerAnimation();
                // The retry view is only offered when no tabs have been built yet.
                if (mList == null || mList.size() <= 0)
                    BaseUtil.showNoDataRetry(llNoData, retry);
            }

            @Override
            public void onDataRefresh(boolean isDataSame) {
            }

            @Override
            public void onSuccess(ArrayList<CategoryBean> list) {
                isFirstHit = false;
                // An empty list goes to showNoData, which keeps any tabs already shown. A
                // non-empty list the same size as mList counts as unchanged and is not rebuilt;
                // for example, mList of 5 and a new list of 5 keeps the old tabs, while 6 rebuilds
                // them.
                if (list.size() > 0) {
                    // If no new data do not refresh
                    if (mList != null && mList.size() == list.size())
                        showNoData();
                    else {
                        setupViewPager(viewPager, list);
                        BaseUtil.showNoData(llNoData, View.GONE);
                    }
                } else
                    showNoData();
            }
        });

        //back button
        findViewById(R.id.iv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Always stops the shimmer. It shows the empty view only when no list has been shown, and
     * otherwise hides it so the existing tabs stay visible.
     */
    private void showNoData() {
        stopShimmerAnimation();
        if (mList == null || (mList != null && mList.size() <= 0)) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        } else {
            BaseUtil.showNoData(llNoData, View.GONE);
        }
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before views are looked up, and networkUtil,
        // catId and image must be ready before setupViewPager starts the fetch.
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.activity_header_category);
        networkUtil = new NetworkUtil(this);
        initDataFromArg();
        setupViewPager();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both handled items still fall through to the superclass call below.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_search) {
            // The search screen receives catId under the "data" key, not "cat_id".
            Intent searchIntent = new Intent(this, SearchActivity.class);
            searchIntent.putExtra("data", catId);
            searchIntent.putExtra("image", image);
            searchIntent.putExtra("web_view", isWebView);
            // The property is looked up in the shared AppData map by catId rather than taken from
            // the categoryProperty field.
            searchIntent.putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catId));
            startActivity(searchIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_PERMISSION:
                // Only the first result is checked; an empty result array shows no toast.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The three lists run in parallel and addFragment keeps them in step, so index i in each
     * refers to the same tab. Fragments are created up front and held here, and getItem returns
     * the same instance on every call.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mFragmentIconList = new ArrayList<>();
        private Context context;

        ViewPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        public void addFragment(Fragment fragment, String title, int iconId) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIconList.add(iconId);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Unselected style: the text colour and icon tint depend on MCQSdk day mode. The view is
         * inflated with no parent.
         */
        public View getTabView(int position) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tabTextView = tabView.findViewById(R.id.tabTextView);
            tabTextView.setText(mFragmentTitleList.get(position));

            ImageView imageView = tabView.findViewById(R.id.tabImageView);

            if (MCQSdk.getInstance().isDayMode()) {
                tabTextView.setTextColor(Color.parseColor("#50000000"));
                imageView.setColorFilter(Color.parseColor("#80ffffff"), PorterDuff.Mode.SRC_ATOP);

            } else {
                tabTextView.setTextColor(Color.parseColor("#99ffffff"));
                imageView.setColorFilter(Color.parseColor("#80000000"), PorterDuff.Mode.SRC_ATOP);
            }
            imageView.setImageResource(mFragmentIconList.get(position));
            return tabView;
        }

        /**
         * Selected style: no text colour or icon tint is set, so the layout's own defaults apply.
         */
        public View getSelectedTabView(int position) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tabTextView = tabView.findViewById(R.id.tabTextView);
            tabTextView.setText(mFragmentTitleList.get(position));

            ImageView imageView = tabView.findViewById(R.id.tabImageView);
            imageView.setImageResource(mFragmentIconList.get(position));
            return tabView;
        }
    }

    /**
     * Asks the fragment instance held by the adapter to refresh. Fragments that are not
     * BaseFragmentGK are ignored.
     */
    public void refreshFragment(int pos) {
        Fragment fragment = adapter.getItem(pos);
        if (fragment != null && fragment instanceof BaseFragmentGK) {
            ((BaseFragmentGK) fragment).onRefreshFragment();
        }
    }

    /**
     * The outcome arrives in onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE_PERMISSION.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);
    }

    /**
     * Arguments for the Latest tab, which covers the whole category rather than one sub-category.
     * It also carries position and the notification flag under "type".
     */
    private Bundle getCategoryBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catId);
        bundle.putInt("image", image);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("type", isNotification);

        // Without a passed property, it is looked up in the shared AppData map by catId.
        if (categoryProperty == null) {
            bundle.putSerializable("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catId));
        } else
            bundle.putSerializable("cat_property", categoryProperty);


        // For example, catId 7 gives COLUMN_CAT_ID + "=7"; catId 0 adds no query.
        if (catId != 0)
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catId);
        return bundle;
    }

    /**
     * Each call builds a fresh adapter that replaces the previous one. Tab 0 is Latest with
     * "is_load" true; sub-category tabs get false. The tab count is 1 + list.size() when
     * isCategory is true, else 1.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<CategoryBean> list) {
        mList = list;
        long startTime = System.currentTimeMillis();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        Fragment latestFragment = new CategoryHeaderFragment();
        Bundle categoryBundle = getCategoryBundle();
        categoryBundle.putBoolean("is_load", true);
        latestFragment.setArguments(categoryBundle);
        adapter.addFragment(latestFragment, "Latest", image);

        /*Add sub category*/
        if (isCategory) {
            for (CategoryBean bean : list) {
                Fragment categoryFragment = new CategoryHeaderFragment();
                Bundle bundle = getCategoryBundle(bean.getCategoryId(), bean.getCategoryName(), bean.getCategoryImage(), bean.getImageUrl());
                bundle.putBoolean("is_load", false);
                categoryFragment.setArguments(bundle);
                adapter.addFragment(categoryFragment, bean.getCategoryName(), bean.getCategoryImage());
            }
        }
        viewPager.setAdapter(adapter);
        // With N sub-categories there are N + 1 pages, so a limit of N + 1 keeps every page alive;
        // for example, 4 sub-categories give 5 pages and a limit of 5.
        viewPager.setOffscreenPageLimit(list.size() + 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highLightCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager recreates the tabs from the adapter titles, so the custom tab views
        // can only be applied after it.
        tabLayout.setupWithViewPager(viewPager);
        // Styles tab 0 as selected and refreshes the Latest fragment.
        highLightCurrentTab(0);

        // Logs how many milliseconds the tab build took.
        long totalTime = System.currentTimeMillis() - startTime;
        Log.e("CategoryActivity2-Time", "setupViewPager :" + totalTime);

        // The shimmer is stopped here, after the tabs are built, or when a fetch fails or brings
        // nothing (onRetry, showNoData).
        stopShimmerAnimation();
    }
}
