/*
 * Shows the SSC-exam home screen as a RecyclerView of fixed sections plus a slider row filled from
 * category data. updateList fixes the section order to HOME_TITLE_ARRAY_SSC_EXAM, publishes it to
 * AppData and loads slider data through NetworkUtil.getHomeData. fetchHomePageData requests data
 * over the network, limited by isFirstHitHomeData to one finished attempt. Network recovery,
 * config loading and language changes retrigger these loads. Each successful result replaces the
 * slider beans, server list and image URL that onSliderClick later uses to open a subcategory.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.config.network.NetworkMonitor;
import com.helper.callback.NetworkListener;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.adapter.HomeSSCListAdapter;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListSSCFragment extends BaseFragmentGK implements HomeSSCListAdapter.OnCustomClick, HomeSSCListAdapter.OnSliderClick, AppApplication.OnLanguageChangedCallBack, ConnectivityListener, NetworkMonitor.OnConfigLoadedCallback {

    private RecyclerView mRecyclerView;
    private HomeSSCListAdapter mAdapter;
    private Activity activity;
    private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM.length);
    private NetworkUtil networkUtil;
    private String mImageUrl;
    private List<ServerCatListBean> mList;
    private AppAnalytics appAnalytics;
    private ArrayList<CategoryBean> categoryBeans;
    private CategoryProperty categoryProperty;
    /**
     * Set once a network attempt ends in success, failure or a data refresh, blocking further
     * network fetches; only onLanguageChanged clears it, and an onRetry callback leaves it unset
     * so a later trigger can try again.
     */
    private boolean isFirstHitHomeData = false;


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        mAdapter = new HomeSSCListAdapter(rankList, this, this, activity);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void fetchHomePageData() {
        // Needs a connection and no finished earlier attempt; categoryProperty becomes the first
        // child of the section at position 1, so updateList must already have published the rank
        // list to AppData.
        if (rankList != null && SupportUtil.isConnected(activity) && !isFirstHitHomeData) {
            categoryProperty = getCategoryProperty(1, 0);
            networkUtil.fetchData(categoryProperty, "gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {
                @Override
                public void onSuccess(ArrayList<CategoryBean> responseBean, List<ServerCatListBean> list, String mainImageUrl) {
                    mList = list;
                    mImageUrl = mainImageUrl;
                    // The three results are stored together because onSliderClick pairs a tile
                    // from categoryBeans with its entry in mList.
                    categoryBeans = responseBean;
                    mAdapter.setSlidersBeanList(responseBean);
                    mAdapter.notifyDataSetChanged();
                    isFirstHitHomeData = true;
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                    isFirstHitHomeData = true;
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                }

                @Override
                public void onDataRefresh(boolean refresh) {
                    isFirstHitHomeData = true;
                }

            });
        }
    }

    private void fetchHomePageDataDB() {
        if (rankList != null) {
            // Unlike fetchHomePageData, this path has no connection or isFirstHitHomeData check
            // and never sets the flag.
            categoryProperty = getCategoryProperty(1, 0);
            networkUtil.getHomeData(null, categoryProperty, "gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {
                @Override
                public void onSuccess(ArrayList<CategoryBean> responseBean, List<ServerCatListBean> list, String mainImageUrl) {
                    mList = list;
                    mImageUrl = mainImageUrl;
                    categoryBeans = responseBean;
                    mAdapter.setSlidersBeanList(responseBean);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                }

                @Override
                public void onDataRefresh(boolean refresh) {

                }
            });
        }
    }

    private void handleHomePageData(HomePageExtraData extraData) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appAnalytics = AppApplication.getInstance().getAppAnalytics();
        networkUtil = new NetworkUtil(getContext());
        activity = getActivity();
        mRecyclerView = new RecyclerView(activity);
        AppApplication.getInstance().setOnLanguageChangedCallBacks(this::onLanguageChanged, getClass().getName());
        // initView must precede updateList, which calls mAdapter; updateList in turn must precede
        // fetchHomePageData, which reads the rank list from AppData.
        initView();
        updateList();
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null) {
            // Registered under hashCode() so onDestroy can remove this same listener.
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), this);
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().setOnConfigLoadedList(this);
        }
        fetchHomePageData();

        return mRecyclerView;
    }

    @Override
    public void onCustomClick(int headerPos, int childPos, boolean isLongPress) {
        // Long presses are handled like taps; offline, the toast is shown but the category still
        // opens.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        SupportUtil.openCategory(headerPos, childPos, activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdapter != null) {
            mAdapter.setActive(false);
        }
        // Unregisters under the same hashCode() key used in onCreateView.
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null) {
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }

    }

    @Override
    public void onRefreshFragment() {
    }


    private void updateList() {

        rankList.clear();
        rankList.addAll(Arrays.asList(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM));
        AppData.getInstance().setRankList(rankList);
        mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
        mAdapter.notifyDataSetChanged();
        fetchHomePageDataDB();
    }


    /**
     * Looks up the title at headerPos in AppData's rank list, then entry childPos of that title's
     * list in the home map; both must exist or the lookup throws.
     */
    public CategoryProperty getCategoryProperty(int headerPos, int childPos) {
        return AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getRankList().get(headerPos)).get(childPos);
    }

    @Override
    public void onLanguageChanged() {

        // Sliders from the previous language are cleared before reloading.
        if (mAdapter != null && mAdapter.getSlidersBeanList() != null) {
            mAdapter.setSlidersBeanList(null);
            mAdapter.notifyDataSetChanged();
        }

        fetchHomePageDataDB();

        // If the reload has not refilled the sliders by this point, the flag is cleared so the
        // network fetch below can run again.
        if (mAdapter.getSlidersBeanList() == null || mAdapter.getSlidersBeanList().size() < 1) {
            isFirstHitHomeData = false;

        }

        if (SupportUtil.isConnected(activity)) {
            fetchHomePageData();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected, boolean isValidConnection) {
        // Only a connection that is both up and valid retriggers the network fetch, which the flag
        // still limits to one finished attempt.
        if (isConnected && isValidConnection) {
            fetchHomePageData();
        }
    }

    @Override
    public boolean onConfigLoaded(boolean isConfigLoaded) {
        if (isConfigLoaded) {
            fetchHomePageData();
        }
        return false;
    }

    @Override
    public void onSliderClick(int headerPos, int childPos, boolean isLongPress) {

        // Relies on a successful load having set categoryBeans, mList and mImageUrl. The tiles show
        // categoryBeans (database order); the entry of mList (server order) with the same id goes
        // with it, and without one openSubCategory builds the entry from the tile's bean.
        int index = childPos;
        if (mList != null) {
            index = mList.size();
            // Keeps the last mList position whose id equals the tile's category id, starting from
            // mList.size() when none match; with ids 7, 9, 12, a tile with id 9 gives 1 and one
            // with id 5 gives 3. With no mList the tile position is used.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == categoryBeans.get(childPos).getCategoryId()) {
                    index = i;
                }
            }
        }
        SupportUtil.openSubCategory(getActivity(), mList, categoryBeans.get(childPos), categoryProperty, mImageUrl, index);
    }
}
