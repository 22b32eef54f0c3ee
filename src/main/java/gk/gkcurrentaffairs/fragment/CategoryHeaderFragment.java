/*
 * Shows a scrollable strip of date tabs over a ViewPager with one CategoryHeaderDetailFragment
 * page per date, covering a window that ends today and starts 180 days earlier. onCreateView only
 * inflates the layout; the first onRefreshFragment call wires the views and builds the tabs and
 * pages, so the host must call it after the view exists. The dateRange list, the tab order and the
 * adapter's page order share one index. That shared index keeps tab clicks, page swipes, the
 * calendar picker and the quiz button on the same date. Only the first page is told to load when
 * created; the others are refreshed as they are selected.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helper.task.AsyncThread;
import com.mcq.MCQSdk;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CategoryHeaderFragment extends BaseFragmentGK {

    /**
     * Pattern that every dateRange entry is parsed with and split on; splitting on hyphens yields
     * the year, the short month name and the day.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";
    /**
     * Width of the tab window in days: the earliest tab is this many days before the end date.
     */
    private static final int DEFAULT_DAYS_DIFFERENCE = 180;
    ViewPagerAdapter adapter;
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Dates shown, in tab order, so index i is both tab i and adapter page i; null until the first
     * refresh builds the tabs.
     */
    private List<String> dateRange;
    private int catId = 0;
    private Activity activity;
    private DbHelper dbHelper;
    private int colorSelected;
    private int colorUnselected;
    private LayoutInflater layoutInflater;

    /**
     * Guards onRefreshFragment so the tab strip and pager are built only once per fragment
     * instance.
     */
    private boolean isLoaded = false;

    private void addDateRangeInViewPager(String selectedDate) {
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        try {
            date = simpleDateFormat.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = Calendar.getInstance().getTime();
        }
        addTabLayout(date);
    }


    private void addTab(TabLayout tabLayout, CharSequence title, CharSequence subTitle) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(getTabView(title, subTitle));
        tabLayout.addTab(tab);
    }

    /**
     * Builds the window from 180 days before the given date up to that date, formats both ends
     * with the same pattern for SupportUtil.getDates, stores the result and rebuilds the pager
     * from it.
     */
    private void addTabLayout(Date date) {

        final SimpleDateFormat dateFormatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(date);

        currentDate.add(Calendar.DATE, -DEFAULT_DAYS_DIFFERENCE);
        String startDate = dateFormatter.format(currentDate.getTime());
        String endDate = dateFormatter.format(date);
        this.dateRange = SupportUtil.getDates(startDate, endDate);
        setupViewPager(viewPager, this.dateRange);

    }

    /**
     * The picked string must equal a dateRange entry exactly, or the pager does not move.
     */
    private void getCalenderSelectedDatePosition(String date) {
        new OnDateChangeTask(date).execute();
    }

    /**
     * Relies on tab positions matching dateRange indices, which setupViewPager keeps by adding
     * tabs in list order.
     */
    private String getCurrentDate() {
        return this.dateRange.get(tabLayout.getSelectedTabPosition());
    }

    private String[] splitDate(String date) {
        return date.split("-");
    }

    /**
     * Turns a DEFAULT_DATE_FORMAT string into an all-digit year-month-day string for the quiz
     * lookup; an unparsable input yields "0" instead of throwing.
     */
    private String getFormattedCurrentDate(String date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat inputFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        String currentDate = null;
        try {
            Date parsedDate = inputFormat.parse(date);
            currentDate = outputFormat.format(parsedDate);
        } catch (ParseException e) {
            currentDate = "0";
            e.printStackTrace();
        }
        return currentDate;
    }

    private int getInitialTabWidth(int selectedIndex) {
        int width = tabLayout.getTabAt(selectedIndex).getCustomView().getMeasuredWidth();
        tabLayout.scrollTo((selectedIndex * width) + width, 0);
        return selectedIndex * width;
    }

    /**
     * Chooses the selected and unselected tab text colors for day or night mode before any tab is
     * styled.
     */
    private void initObjects() {
        this.dbHelper = AppApplication.getInstance().getDBObject();
        if (MCQSdk.getInstance().isDayMode()) {
            this.colorSelected = Color.parseColor("#1876FA");
            this.colorUnselected = Color.parseColor("#828A95");
        } else {
            this.colorSelected = Color.parseColor("#ffffff");
            this.colorUnselected = Color.parseColor("#80ffffff");
        }

    }

    /**
     * The isAdded check and the catch keep a refresh that arrives while detached or during
     * teardown from crashing the host.
     */
    private void loadData() {
        try {
            if (isAdded()) {
                setDataInTabView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the converted date to SupportUtil.openQuiz with a listener that shows a download
     * dialog on the activity and hides it when done.
     */
    private void openQuiz(String date) {
        String currentDate = getFormattedCurrentDate(date);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }

            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }

        };
        SupportUtil.openQuiz(activity, dbHelper, currentDate, progressListener);
    }

    private void setDataInTabView() {
        // Returns early when called before onCreateView or with a layout that lacks the pager.
        if (this.view == null || this.view.findViewById(R.id.viewpager) == null) {
            return;
        }

        viewPager = this.view.findViewById(R.id.viewpager);
        tabLayout = this.view.findViewById(R.id.tabs);

        view.findViewById(R.id.iv_calender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is capped at the newest date in the window and opens on the date of
                // the currently selected tab.
                if (dateRange != null && dateRange.size() > 0) {
                    final String maxAllowedDate = dateRange.get(dateRange.size() - 1);
                    final String currentDate = getCurrentDate();
                    DatePickerDialog.DateSelectListener dateSelectListener = new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onSelectDateClick(Date date, String selectedDate) {
                            getCalenderSelectedDatePosition(selectedDate);
                        }
                    };
                    DatePickerDialog.newInstance(activity, maxAllowedDate, dateSelectListener).show(currentDate);
                }
            }
        });

        view.findViewById(R.id.ll_start_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuiz(getCurrentDate());
            }
        });

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Registered before any tab is added, so the first added tab, which TabLayout selects on
        // its own, also gets the selected colors.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, which selects this tab again; that lands
                // in the empty onTabReselected, so the two listeners do not loop.
                viewPager.setCurrentItem(tab.getPosition());
                updateSelectedTabView(tab, true, colorSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateSelectedTabView(tab, false, colorUnselected);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.removeAllTabs();
        layoutInflater = LayoutInflater.from(activity);
        // On the first build the window always ends on the current date.
        addTabLayout(Calendar.getInstance().getTime());

    }

    private void setupViewPager(ViewPager viewPager, List<String> dateRange) {
        // getChildFragmentManager needs the fragment attached to a host, so a detached call builds
        // nothing.
        if (!isAdded()) {
            return;
        }
        adapter = new ViewPagerAdapter(getChildFragmentManager(), activity);
        // Clears the old tabs so a rebuild does not leave tabs without matching pages.
        tabLayout.removeAllTabs();
        final Bundle currentBundle = this.getArguments();

        // Only the first page is told to load its data right away
        boolean isFirst = false;
        for (String rangeDate : dateRange) {
            String[] dateParts = splitDate(rangeDate);
            // The day part becomes the tab title and the month part the subtitle.
            addTab(tabLayout, dateParts[2], dateParts[1]);
            CategoryHeaderDetailFragment categoryHeaderDetailFragment = new CategoryHeaderDetailFragment();
            Bundle childFragmentBundle = new Bundle();
            childFragmentBundle.putAll(currentBundle);
            if (!isFirst) {
                childFragmentBundle.putBoolean("is_load", true);
                isFirst = true;
            } else {
                childFragmentBundle.putBoolean("is_load", false);
            }
            // Child pages get the date with the hyphens removed, so the month stays as text,
            // unlike the all-digit form used for the quiz.
            childFragmentBundle.putString("date", rangeDate.replace("-", ""));
            categoryHeaderDetailFragment.setArguments(childFragmentBundle);
            // Every page gets the same title; the tab's custom view shows the date instead.
            adapter.addFragment(categoryHeaderDetailFragment, "Latest");
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip scrolled to and selecting the swiped page, then asks that
                // page to load, since only the first page was created with is_load true.
                tabLayout.setScrollPosition(position, 0f, true);
                tabLayout.getTabAt(position).select();
                refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inflates one tab view with no parent; the TabLayout attaches it when the tab is added.
     */
    public View getTabView(CharSequence title, CharSequence subTitle) {
        View view = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
        final TextView titleTextView = view.findViewById(R.id.text1);
        final TextView subTitleTextView = view.findViewById(R.id.text2);
        titleTextView.setText(title);
        subTitleTextView.setText(subTitle);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        this.view = inflater.inflate(R.layout.layout_article_list_header, container, false);
        this.activity = getActivity();
        this.initObjects();
        return view;
    }

    /**
     * Builds the tabs on the first call only; later calls are ignored.
     */
    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    public void refreshFragment(int position) {
        // Takes the instance held in the adapter's list and forwards the refresh to it when it is
        // a BaseFragmentGK.
        Fragment fragment = adapter.getItem(position);
        if (fragment != null && fragment instanceof BaseFragmentGK) {
            ((BaseFragmentGK) fragment).onRefreshFragment();
        }
    }

    /**
     * Colors both texts with the given color and shows the indicator only when the tab is
     * selected; INVISIBLE keeps the indicator's space, so the tab's width does not change. A tab
     * without a custom view is left alone and yields null.
     */
    public View updateSelectedTabView(TabLayout.Tab tab, boolean isSelected, int color) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return null;
        }
        TextView titleTextView = customView.findViewById(R.id.text1);
        TextView subTitleTextView = customView.findViewById(R.id.text2);
        View indicatorView = customView.findViewById(R.id.iv_indicator);
        titleTextView.setTextColor(color);
        subTitleTextView.setTextColor(color);
        if (isSelected) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
        return customView;
    }

    /**
     * Holds the page fragments in insertion order, so position i maps to the i-th fragment added.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<String> mFragmentSubTitleList = new ArrayList<>();
        private final LayoutInflater layoutInflater;
        private Context context;

        ViewPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void addFragment(Fragment fragment, String title) {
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

        public View getSelectedTabView(int position) {
            View view = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
            final TextView titleTextView = view.findViewById(R.id.text1);
            final TextView subTitleTextView = view.findViewById(R.id.text2);
            titleTextView.setText(mFragmentTitleList.get(position));
            return view;
        }

        public View getTabView(int position) {
            View view = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
            final TextView titleTextView = view.findViewById(R.id.text1);
            final TextView subTitleTextView = view.findViewById(R.id.text2);
            titleTextView.setText(mFragmentTitleList.get(position));
            subTitleTextView.setText(mFragmentSubTitleList.get(position));
            return view;
        }
    }

    /**
     * Finds the picked date's index in dateRange off the UI thread and moves the pager there; a
     * date outside the window gives -1 and is ignored.
     */
    private class OnDateChangeTask extends AsyncThread<Void, Void, Integer> {

        private final String date;

        public OnDateChangeTask(String date) {
            this.date = date;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return dateRange.indexOf(date);
        }

        @Override
        protected void onPostExecute(Integer position) {
            super.onPostExecute(position);
            if (position >= 0) {
                // Setting the item fires onPageSelected, which syncs the tab strip and refreshes
                // that page.
                viewPager.setCurrentItem(position);
            }
        }
    }
}
