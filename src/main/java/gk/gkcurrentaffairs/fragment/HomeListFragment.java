/*
 * Shows the home screen as a RecyclerView of titled sections whose order the user can rearrange,
 * persisted through AppPreferences as one rank per title. onCreateView first seeds or migrates the
 * stored ranks, then builds the adapter over rankList and fetches extra home data, either at once
 * or when a config-loaded broadcast arrives. updateList rebuilds rankList from the stored ranks,
 * publishes it to AppData and refreshes the adapter; it runs on start, after a reorder and on
 * language change. Extra home data replaces the exam-target and PDF-course sections of AppData's
 * shared home map before the adapter is redrawn.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.bean.CatRankBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeListFragment extends BaseFragmentGK implements HomeListAdapter.OnCustomClick, AppApplication.OnLanguageChangedCallBack {

    private RecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    private Activity activity;
    /**
     * Section titles in display order; the adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);

    private void initView() {
        // Exceptions thrown during a layout pass are caught and printed here instead of
        // propagating out of the RecyclerView.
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
        mAdapter = new HomeListAdapter(rankList, this, activity);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void fetchHomePageData() {
        if (activity != null) {
            SupportUtil.getHomeData(activity, new SupportUtil.OnHomePageExtraData() {
                @Override
                public void onHomePageExtraData(HomePageExtraData homePageExtraData) {
                    if (homePageExtraData != null) {
                        handleHomePageData(homePageExtraData);
                    }
                }
            });
        }
    }

    /**
     * Overwrites the sections at title indexes 2 and 3 in the shared map; the adapter then gets
     * the image path, sliders and map before one full redraw.
     */
    private void handleHomePageData(HomePageExtraData extraData) {

        if (AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null) {
            AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[2], getExamTargetList(extraData));
            AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[3], getPDFCourseList(extraData));
        }

        if (mAdapter != null) {
            mAdapter.setImagePath(extraData.getImagePath());
            mAdapter.setSlidersBeanList(extraData.getSlidersBeanList());
            mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the first three server ranks, so getCatRankBeans must hold at least three entries, and
     * appends entry 3 of the map's current list for title 2; that list must already have four
     * items, and since this runs before the put, the fourth item carries over between fetches.
     */
    private List<CategoryProperty> getExamTargetList(HomePageExtraData extraData) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            CatRankBean catRankBean = extraData.getCatRankBeans().get(i);
            list.add(SupportUtil.getExamTargetCatProperty(catRankBean.getTitle(), catRankBean.getId(), extraData.getCategoryImagePath() + catRankBean.getImage(), i));
        }
        list.add(AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[2]).get(3));
        return list;
    }

    /**
     * Same shape as getExamTargetList for the section at title index 3, also passing each bean's
     * category type.
     */
    private List<CategoryProperty> getPDFCourseList(HomePageExtraData extraData) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            CatRankBean catRankBean = extraData.getPdfCourseRankBeans().get(i);
            list.add(SupportUtil.getCatProperty(catRankBean.getTitle(), catRankBean.getId(), extraData.getCategoryImagePath() + catRankBean.getImage(), i, catRankBean.getCategoryType()));
        }
        list.add(AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[3]).get(3));
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        mRecyclerView = new RecyclerView(activity);
        AppApplication.getInstance().setOnLanguageChangedCallBacks(this, getClass().getName());
        // Must run before initView and the onStart updateList so the stored ranks are seeded or
        // migrated before they are read.
        handleRankUpdate();
        initView();
        registerReceiverConfig();
        return mRecyclerView;
    }

    @Override
    public void onCustomClick(int headerPosition, int headerChildPosition, boolean isLongPress) {

        // A long press reorders the whole section at headerPosition; a short press opens the
        // tapped child even when offline, after showing the no-internet toast.
        if (isLongPress) {
            openChangePositionDialog(headerPosition);
        } else {
            if (SupportUtil.isNotConnected(activity)) {
                SupportUtil.showToastInternet(activity);
            }
            SupportUtil.openCategory(headerPosition, headerChildPosition, activity);
        }

    }

    private void openChangePositionDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setTitle(rankList.get(position) + " Current Position : " + position);
        // The option at index which is labelled "Move to which+1", so updatePositionPrefs receives
        // which+1 as the target; position 0 is never offered as a target.
        builder.setItems(getListSwap(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SupportUtil.showToastCentre(activity, rankList.get(position) + " position is updated.");
                updatePositionPrefs(position, which + 1);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * For n sections returns n-1 labels numbered 1 to n-1; for example 5 sections give "Move to 1
     * Position" through "Move to 4 Position".
     */
    private String[] getListSwap() {

        String[] positionList = new String[rankList.size() - 1];

        for (int index = 1; index < rankList.size(); ++index) {
            positionList[index - 1] = "Move to " + index + " Position";
        }

        return positionList;
    }

    private void updatePositionPrefs(int currentMovedPosition, int selectedPosition) {
        // Rewrites every current position first so the stored ranks match rankList before the two
        // entries are swapped.
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; ++i) {
            AppPreferences.setHomeRank(activity, i, rankList.get(i));
        }

        // Swaps rather than shifts: moving the section at 4 to position 2 stores the old
        // position-2 title at 4 and the moved title at 2, leaving the others in place.
        AppPreferences.setHomeRank(activity, currentMovedPosition, rankList.get(selectedPosition));
        AppPreferences.setHomeRank(activity, selectedPosition, rankList.get(currentMovedPosition));
        updateList();
    }

    private void updateList() {

        rankList.clear();
        // A stored rank of 0 for the second title selects the default title order.
        if (AppPreferences.getHomeRank(activity, AppConstant.HOME_TITLE_ARRAY[1]) == 0) {
            rankList.addAll(Arrays.asList(AppConstant.HOME_TITLE_ARRAY));
        } else {

            // Maps each stored rank back to its title, then reads ranks 0 to n-1 in turn; a rank
            // that no title holds leaves a null entry in rankList.
            HashMap<Integer, String> hashMap = new HashMap<>(AppConstant.HOME_TITLE_ARRAY.length);

            for (String title : AppConstant.HOME_TITLE_ARRAY) {
                hashMap.put(AppPreferences.getHomeRank(activity, title), title);
            }

            for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
                rankList.add(hashMap.get(i));
            }
        }
        // Shares the order through AppData, where code such as
        // HomeListSSCFragment.getCategoryProperty looks sections up by position.
        AppData.getInstance().setRankList(rankList);
        mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdapter != null) {
            mAdapter.setActive(false);
        }

        // unregisterReceiver throws when the receiver was never registered, which is the case when
        // config had already loaded; the catch absorbs that.
        try {
            if (activity != null) {
                activity.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefreshFragment() {
        // Repeats the config check, so a refresh either fetches now or waits for the config-loaded
        // broadcast.
        registerReceiverConfig();
    }

    /**
     * AppData already holds the new language's defaults: show them, then fetch that language's
     * extra home data.
     */
    @Override
    public void onLanguageChanged() {
        updateList();
        fetchHomePageData();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateList();
    }

    /**
     * With no saved order, the default order is stored with every migration flag set; otherwise
     * the titles at indexes 3 and 4 are each spliced into the saved order once.
     */
    private void handleRankUpdate() {
        if (isRankNotUpdated()) {
            submitPreRank();
        } else {
            computeRankUpdate(3);
            computeRankUpdate(4);
        }
    }

    /**
     * Inserts title pos at position pos among the other titles kept in their saved order, then
     * writes ranks 0 to n-1. Example with 5 titles and pos 3: the others by rank A, B, C, E become
     * A, B, C, D, E, with D being title 3. The per-title flag makes this run once.
     */
    private void computeRankUpdate(int pos) {

        if (AppPreferences.getBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[pos])) {
            return;
        }

        int length = AppConstant.HOME_TITLE_ARRAY.length;

        ArrayList<String> preTitleArray = new ArrayList<>(length - 1);

        HashMap<Integer, String> hashMap = new HashMap<>(length - 1);

        for (String title : AppConstant.HOME_TITLE_ARRAY) {
            if (!title.equalsIgnoreCase(AppConstant.HOME_TITLE_ARRAY[pos])) {
                hashMap.put(AppPreferences.getHomeRank(activity, title), title);
            }
        }

        // Expects the other titles to hold ranks 0 to n-2 exactly; a missing rank leaves a null in
        // preTitleArray.
        for (int i = 0; i < length - 1; i++) {
            preTitleArray.add(hashMap.get(i));
        }

        ArrayList<String> newList = new ArrayList<>(length);

        for (int i = 0; i < length - 1; i++) {
            if (i == pos) {
                newList.add(AppConstant.HOME_TITLE_ARRAY[pos]);
            }
            newList.add(preTitleArray.get(i));
        }

        Logger.e("AppPreferences.setHomeRank");

        for (int i = 0; i < length; i++) {
            AppPreferences.setHomeRank(activity, i, newList.get(i));
        }

        preTitleArray.clear();
        newList.clear();
        hashMap.clear();

        AppPreferences.setBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[pos], true);
    }

    /**
     * Stores the default order and sets every flag, so computeRankUpdate returns early for every
     * title afterwards.
     */
    private void submitPreRank() {

        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            AppPreferences.setHomeRank(activity, i, AppConstant.HOME_TITLE_ARRAY[i]);
            AppPreferences.setBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[i], true);
        }

    }

    private boolean isRankNotUpdated() {
        return AppPreferences.getHomeRank(activity, AppConstant.HOME_TITLE_ARRAY[1]) == 0;
    }

    private void registerReceiverConfig() {
        if (activity != null) {
            if (!AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
                // The action is the package name plus "_config_loaded"; the receiver fetches home
                // data when that broadcast arrives.
                activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
            } else {
                fetchHomePageData();
            }
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            fetchHomePageData();
        }
    };

}
