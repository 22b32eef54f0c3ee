/*
 * Shows one category of articles as tabs: a latest list, an optional sub-category list, and a
 * favourites list. Category data comes either from a serialized CategoryProperty extra or from
 * plain extras that index the main category arrays. When the plain extras carry a clicked article
 * id, the article is looked up in the local database or downloaded, and then BrowserActivity opens
 * on top. The adapter and the page-change listener are linked: selecting a tab asks its fragment
 * to refresh if it is a BaseFragmentGK.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFListActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set in setupViewPager; onPageSelected checks it for null because page events can only be
     * handled once it exists.
     */
    ViewPagerAdapter adapter;
    private int catId;
    private int articleId;
    private String title = "";
    private int image;
    /**
     * isWebView is only set on the CategoryProperty path; on the plain-extras path it stays false.
     */
    private boolean isCategory, isWebView;
    /**
     * Only the plain-extras path sets this; on the CategoryProperty path it stays 0 and still goes
     * to the fragments as "position".
     */
    private int position;
    private CategoryProperty categoryProperty;
    //handle from notification
    private void downloadArticle() {
        // The dialog is hidden in the callback on both the success and the failure branch.
        BaseUtil.showDialog(this, "Downloading ...", true);
        SupportUtil.downloadArticle(articleId + "", new SupportUtil.onArticleResponse() {
            @Override
            public void onCustomResponse(boolean success, ServerBean article) {

                BaseUtil.hideDialog();
                if (success) {
                    ListBean bean = new ListBean();
                    bean.setText(article.getTitle());
                    // The date field is reused to carry the path "id/pdf"; for example, id 12 and
                    // pdf "a.pdf" give "12/a.pdf", which openPdf sends to BrowserActivity as
                    // "data".
                    bean.setDate(article.getId() + "/" + article.getPdf());
                    openPdf(bean);

                } else {
                    // On failure the activity closes after the toast, so no tabs remain on screen.
                    Toast.makeText(PDFListActivity.this, "Error please try later", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Keeps the interface's default retry handling.
                SupportUtil.onArticleResponse.super.onRetry(retry);
            }


        }, catId, false);
    }

    private void handleNotificationArticle() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A stored copy is preferred; only a missing row triggers a network download.
                ListBean bean = AppApplication.getInstance().getDBObject().getArticle(articleId, catId);
                if (bean == null) {
                    downloadArticle();
                } else {
                    openPdf(bean);
                }
                return null;
            }
        });

    }

    private void initDataForUnStructure() {

        // The default 1 is used when the extra is missing; the value indexes both main_cat_name
        // and IMAGE_RES, so it must be in range for both.
        position = getIntent().getIntExtra("position", 1);
        catId = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data",true);
        String[] arrayTitle = getResources().getStringArray(R.array.main_cat_name);
        title = arrayTitle[position];
        image = AppConstant.IMAGE_RES[position];

        // The article lookup only runs when "Category" is true and "_Click_Article" is non-zero.
        if (getIntent().getBooleanExtra("Category", false)) {


            articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                handleNotificationArticle();


            }
        }


    }


    private void initDataFromArg() {

        // A present cat_property extra selects the structured path; otherwise everything comes
        // from the plain extras.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        }else {
            initDataForUnStructure();
        }


    }

    private void initObjects() {
        catId = categoryProperty.getId();
        // isSubCat decides whether the Category tab is added in setupViewPager.
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    private void openPdf(ListBean listBean) {

        // A null or empty path opens nothing, so the user stays on the tabs.
        if (!SupportUtil.isEmptyOrNull(listBean.getDate())) {

            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("data", listBean.getDate());
            intent.putExtra("Category", true);
            intent.putExtra("Title", listBean.getText());
            startActivity(intent);
        }

    }


    private void setupCollapsingToolbar() {
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // title must already be set here, which is why data is read first in onCreate.
        getSupportActionBar().setTitle(title);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Data must be read before the toolbar and pager are built, because they use title, catId,
        // isCategory and image.
        initDataFromArg();
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {

        if (adapter != null) {
            // getItem returns the stored list entry, which instantiateItem replaces with the live
            // fragment after a recreation.
            Fragment fragment = adapter.getItem(position);


            if (fragment != null) {

                if (fragment instanceof BaseFragmentGK) {
                    ((BaseFragmentGK) fragment).onRefreshFragment();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tabs are added in the order Latest, Category (only when isCategory) and Fav, so there are
     * two or three pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        CategoryFragment categoryFragment = new CategoryFragment();
        CategoryFragment favoriteFragment = new CategoryFragment();

        // This one Bundle is shared by the Latest and Category fragments.
        Bundle args = new Bundle();

        args.putInt("cat_id", catId);
        args.putInt("image", image);
        args.putInt("position", position);
        args.putBoolean("web_view", isWebView);
        args.putBoolean("_Click_Article", true);
        // categoryProperty is null on the plain-extras path, so the fragments may receive a null
        // cat_property.
        args.putSerializable("cat_property", categoryProperty);

        // With catId 0 no filter is set; for example, catId 7 gives COLUMN_CAT_ID + "=7".
        if (0 != catId) args.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catId);
        // Only the Latest and Category fragments get is_load; the favourites bundle does not.
        args.putBoolean("is_load", true);
        categoryFragment.setArguments(args);

        adapter.addFrag(categoryFragment, "Latest");

        if (isCategory) {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            categoryListFragment.setArguments(args);
            adapter.addFrag(categoryListFragment, "Category");
        }

        // The favourites bundle has no cat_property and no is_load.
        Bundle favoriteArgs = new Bundle();
        favoriteArgs.putInt("cat_id", catId);
        favoriteArgs.putInt("image", image);
        favoriteArgs.putBoolean("web_view", isWebView);
        favoriteArgs.putBoolean("_Click_Article", true);
        favoriteArgs.putInt("position", position);
        // For example, catId 7 gives COLUMN_FAV + "=1 AND " + COLUMN_CAT_ID + "=7"; with catId 0
        // no query is set.
        if (0 != catId)
            favoriteArgs.putString("query", DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catId);

        favoriteFragment.setArguments(favoriteArgs);
        adapter.addFrag(favoriteFragment, "Fav");


        viewPager.setAdapter(adapter);
        // A limit of 3 on each side covers every tab, so no page is destroyed while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Fragments and titles are kept in parallel lists, and the index of each entry is its tab
     * position.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mFragmentIconList = new ArrayList<>();
        private Context context;

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Must be called before setAdapter, because getCount reads the list size.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        // After a recreation the pager shows the restored fragment, not the one addFrag stored.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
