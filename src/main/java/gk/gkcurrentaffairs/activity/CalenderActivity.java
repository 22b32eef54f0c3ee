/*
 * Shows one quiz page per day in the host container. onCreate opens today's page, and the date
 * menu item opens a picker whose choice replaces the page through showDate. The title comes from
 * the "cat_property" extra and falls back to "Quiz".
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;


import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.DatePickerDialog;
import gk.gkcurrentaffairs.fragment.QuizFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date-wise quiz screen: shows the quiz of today, or of the date chosen from the menu.
 */
public class CalenderActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        getSupportActionBar().setTitle(property != null && property.getTitle() != null ? property.getTitle() : "Quiz");
        // After a restore the fragment manager brings back the page that was shown, so today's
        // page is added only on a fresh start.
        if (savedInstanceState == null) {
            showDate(new Date());
        }
    }

    /**
     * Replaces the quiz page with the one of this day ("yyyyMMdd", the quiz id format).
     */
    private void showDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device language, so the day string keeps
        // the eight-digit form the quiz ids use.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.host_container, QuizFragment.newInstance(day))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code under calender_menu_date, the id that onOptionsItemSelected
        // matches.
        menu.add(Menu.NONE, R.id.calender_menu_date, 1, R.string.screens_select_date)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calender_menu_date) {
            // "" means no lower bound; the picker stops at today.
            DatePickerDialog.newInstance(this, "", (date, formattedDate) -> showDate(date)).show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
