/*
 * Shows NCERT class grids in tabs, one tab per language, chosen by the "booktype" extra. onCreate
 * reads the extra and sets up the toolbar. It then builds a SectionsPagerAdapter with one
 * PlaceholderFragment per tab, each given a "langids" argument, and links the tab bar to the
 * pager. Each PlaceholderFragment maps its langids to an integer array resource of category ids
 * and shows seven class names in a three-column grid. A tap opens the next screen using the id at
 * the tapped position.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DataAdapter;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivity extends PageAdsAppCompactActivity {

    private ViewPager mViewPager;
    private SectionsPagerAdapter adapter;

    /**
     * Starts as "" so that, when the intent has no extras, the fallback branches build a single
     * ENGLISH tab.
     */
    private String bookType = "";

    private void initFullAds() {
        AppApplication.isShowNCERTAd();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here, because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        mViewPager = findViewById(R.id.container);
        setupViewPager(mViewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their titles from the adapter's getPageTitle. This works because
        // setupViewPager(mViewPager) has already set the adapter before the tab bar is linked.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * finish() does not end onCreate, so the remaining setup still runs with the current bookType.
     */
    public void getDataIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookType = bundle.getString("booktype");
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        // Must run before setupViewPager, which chooses the tabs from bookType.
        getDataIntent();
        setupToolbar();
        setupViewPager();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "NCERT Books" gives ENGLISH 387, HINDI 388 and URDU 389. "NCERT Solution English" gives
     * ENGLISH 505 and HINDI 5657. Any other value gives a single ENGLISH tab with langids 387. Tabs
     * appear in addFrag order. Each langids value must match a branch in
     * PlaceholderFragment.onCreateView.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The ENGLISH tab is always added first, so it is always position 0 and the page shown on
        // open.
        Bundle englishArgs = new Bundle();
        PlaceholderFragment englishFragment = new PlaceholderFragment();

        if (bookType.equalsIgnoreCase("NCERT Books")) {
            englishArgs.putInt("langids", AppConstant.NCERTEnglishId);
        } else if (bookType.equalsIgnoreCase("NCERT Solution English")) {
            englishArgs.putInt("langids", AppConstant.NCERTSOLUTIONENGLISHId);
        } else {
            englishArgs.putInt("langids", AppConstant.NCERTEnglishId);
        }
        englishFragment.setArguments(englishArgs);
        adapter.addFrag(englishFragment, "ENGLISH");

        if (bookType.equalsIgnoreCase("NCERT Solution English")) {
            // Each tab gets a Bundle of its own, so no fragment can read another tab's langids.
            Bundle hindiArgs = new Bundle();
            PlaceholderFragment hindiFragment = new PlaceholderFragment();
            hindiArgs.putInt("langids", AppConstant.NCERT_Solution_Hindi);
            hindiFragment.setArguments(hindiArgs);
            adapter.addFrag(hindiFragment, "HINDI");
        }

        if (bookType.equalsIgnoreCase("NCERT Books")) {
            Bundle hindiArgs = new Bundle();
            PlaceholderFragment hindiFragment = new PlaceholderFragment();
            hindiArgs.putInt("langids", AppConstant.NCERTHindiId);
            hindiFragment.setArguments(hindiArgs);
            adapter.addFrag(hindiFragment, "HINDI");
        }

        // This check repeats the one above, so for "NCERT Books" HINDI is added before URDU.
        // Moving blocks changes the tab order.
        if (bookType.equalsIgnoreCase("NCERT Books")) {
            Bundle urduArgs = new Bundle();
            PlaceholderFragment urduFragment = new PlaceholderFragment();
            urduArgs.putInt("langids", AppConstant.NCERTUrduId);
            urduFragment.setArguments(urduArgs);
            adapter.addFrag(urduFragment, "URDU");
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * A placeholder fragment showing the list of classes.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private String[] classes;
        /**
         * classesIdsArray is indexed by adapter position, so it must line up with classes:
         * position 0 is "Class XII" and position 6 is "Class VI".
         */
        int[] classesIdsArray, urduclassesIdsArray, hindiclassesIdsArray;

        private void initViews(View mainView) {
            RecyclerView recyclerView = mainView.findViewById(R.id.card_recycler_view);
            // With three columns, the seven names fill rows of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(new DataAdapter(getActivity(), classes));
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true
                // on the finger-up of a tap. That is the only event that opens a screen; drags and
                // scrolls do not.
                GestureDetector gestureDetector =
                        new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                return true;
                            }

                        });

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                    // A touch in the gap between cells finds no child, so nothing opens.
                    View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (childView != null && gestureDetector.onTouchEvent(motionEvent)) {
                        int currentPosition = recyclerView.getChildAdapterPosition(childView);
                        // A two-entry classes list opens BooksActivity directly, with the id and
                        // name passed as the subject. Any other length, including the seven names
                        // set in onCreateView, opens SubjectsActivity with the id as "classid".
                        if (classes.length != 2) {
                            Intent intent = new Intent(getActivity(), SubjectsActivity.class);
                            intent.putExtra("classid", classesIdsArray[currentPosition]);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), BooksActivity.class);
                            intent.putExtra("subjectId", classesIdsArray[currentPosition]);
                            intent.putExtra("subjectName", classes[currentPosition]);
                            startActivity(intent);
                        }
                    }
                    // Returning false never claims the gesture, so the RecyclerView keeps handling
                    // the touch and scrolling still works.
                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View mainView = inflater.inflate(R.layout.fragment_classes, container, false);
            classes = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI"};
            // Each check loads the category id array for one language. The order of each resource
            // array must follow the class names above, since taps index it by position.
            if (getArguments().getInt("langids") == AppConstant.NCERTEnglishId)
                classesIdsArray = getActivity().getResources().getIntArray(R.array.english_ncert_cat_id);
            if (getArguments().getInt("langids") == AppConstant.NCERTHindiId)
                classesIdsArray = getActivity().getResources().getIntArray(R.array.hindi_ncert_cat_id);
            if (getArguments().getInt("langids") == AppConstant.NCERTUrduId)
                classesIdsArray = getActivity().getResources().getIntArray(R.array.urdu_ncert_cat_id);
            if (getArguments().getInt("langids") == AppConstant.NCERTSOLUTIONENGLISHId)
                classesIdsArray = getActivity().getResources().getIntArray(R.array.sol_ncert_cat_id);
            if (getArguments().getInt("langids") == AppConstant.NCERT_Solution_Hindi)
                classesIdsArray = getActivity().getResources().getIntArray(R.array.sol_ncert_cat_id_hindi);
            initViews(mainView);
            return mainView;
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFrag, so index i in both lists
     * describes the same tab. getCount, getItem and getPageTitle all read from these lists.
     */
    static class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * All tabs must be added before the adapter is set on the pager, because the pager takes
         * the count from the list size and no change notice is sent afterwards.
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

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
