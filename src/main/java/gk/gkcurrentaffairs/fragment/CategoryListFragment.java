/*
 * Shows the subcategories of one category id in a single-column list loaded through NetworkUtil,
 * and opens a subcategory screen when a row is tapped. Views are built first and arguments are
 * read second. Nothing is loaded until onRefreshFragment is first called; that call loads once and
 * sets isLoaded, and from then on every onResume loads again. Each successful load replaces the
 * list and builds a new adapter.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.network.NetworkListListener;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class CategoryListFragment extends BaseFragmentGK implements CategoryListAdapter.OnCustomClick {

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Activity activity;

    private boolean isWebView;
    private View view;
    private View llNoData;
    /**
     * Stays 0 when the arguments lack cat_id, and loadData then does nothing.
     */
    private int catId = 0;
    private boolean isTypePdf;
    private ArrayList<CategoryBean> categoryBeans;
    private int image;
    private RecyclerView mRecyclerView;
    private DbHelper dbHelper;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkUtil networkUtil;
    private CategoryProperty categoryProperty = null;
    /**
     * False until the first onRefreshFragment call; it gates reloads in onResume.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initViews();
        initArguments();

        return view;
    }

    private void initArguments(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            catId = arguments.getInt("cat_id");
            image = arguments.getInt("image");
            isTypePdf = arguments.getBoolean("_Click_Article", false);
            isWebView = arguments.getBoolean("web_view", false);
            // The property is taken only when its class is exactly CategoryProperty; a subclass or
            // any other type leaves it null.
            if (arguments.getSerializable("cat_property") != null && arguments.getSerializable("cat_property").getClass() == CategoryProperty.class) {
                categoryProperty = (CategoryProperty) arguments.getSerializable("cat_property");
            }
        }
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mLayoutManager = new GridLayoutManager(activity, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setEnabled(false);

        llNoData = view.findViewById(R.id.ll_no_data);

    }

    /**
     * Both helpers are created on the first load and reused on later loads.
     */
    private void initObjects() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }

        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }

    }


    private void loadData() {
        // A category id of 0 means there is nothing to load, so no helpers are created and no
        // request is made.
        if (catId == 0) {
            return;
        }
        initObjects();
        networkUtil.fetchCategoryListFragment(catId, image, new NetworkListListener<CategoryBean>() {

            @Override
            public void onDataRefresh(boolean isSuccess) {
                Logger.e("onDataRefresh");
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(e.toString());
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only when no rows have been loaded yet.
                if (categoryBeans == null || categoryBeans.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }

            @Override
            public void onSuccess(ArrayList<CategoryBean> categoryBeanArrayList) {
                // The fetched list replaces the field, so click handling indexes the latest
                // result.
                categoryBeans = categoryBeanArrayList;
                setUpList();
            }
        });
    }

    private void setUpList() {
        llNoData.setVisibility(View.GONE);
        // A new adapter is built for each successful load rather than notifying the existing one.
        mAdapter = new CategoryListAdapter(activity, categoryBeans, this, R.layout.item_list_image_text, R.layout.ads_native_unified_card);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(activity, SubCatActivity.class);
        intent.putExtra("cat_id", catId);
        // Forwards the parent id as cat_id and the tapped row's category id as data, along with
        // the row's image, URL and name and this screen's flags and property.
        intent.putExtra("data", categoryBeans.get(position).getCategoryId());
        intent.putExtra("image", categoryBeans.get(position).getCategoryImage());
        intent.putExtra("image_url", categoryBeans.get(position).getImageUrl());
        intent.putExtra("Title", categoryBeans.get(position).getCategoryName());
        intent.putExtra("_Click_Article", isTypePdf);
        intent.putExtra("web_view", isWebView);
        intent.putExtra("cat_property", categoryProperty);
        activity.startActivity(intent);

        // The action bar must have a title here, because toString is called on it without a null
        // check.
        SupportUtil.generateGASub(((AppCompatActivity) activity).getSupportActionBar().getTitle().toString(), categoryBeans.get(position).getCategoryName());
    }


    @Override
    public void onRefreshFragment() {
        // Only the first call loads; later calls are ignored, and reloading is left to onResume.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the first load has happened, each resume reloads, so returning to this screen
        // fetches the list again.
        if (isLoaded) {
            loadData();
        }
    }

}
