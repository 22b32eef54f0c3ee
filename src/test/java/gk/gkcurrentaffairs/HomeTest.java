/*
 * Tests HomeActivity's home sections and the work it does at start, each after initApp has run the
 * app's init as the splash screen would. One test swaps two sections through the change-position
 * dialog and checks the new ranks in AppPreferences and the order after a rebuild. Others check
 * the menu's started screens, the first sync writing categories and mock-test rows into DbHelper's
 * tables, an offline start that syncs only after a connectivity broadcast, and the theme mode's
 * night setting and colours.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.mcq.activity.MCQBookmarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.AppTheme;
import gk.gkcurrentaffairs.util.DbHelper;

/** J2 reorder of the home sections, J4 sync on connect, J28 day/night theme, menu entries; all on HomeActivity. */
public class HomeTest extends AppTest {

    /**
     * Set before every test by initApp; column() and the sync tests reach the database and system
     * services through it.
     */
    private AppApplication app;

    /** SplashActivity runs init() before it opens HomeActivity. */
    @Before
    public void initApp() {
        app = AppApplication.getInstance();
        // Runs before any test builds HomeActivity, so the activity starts from an initialised
        // application.
        app.init();
    }

    /** The section titles below the slider, top to bottom. */
    private static List<String> order(HomeActivity home) {
        RecyclerView list = sections(home);
        // Its result is unused; it is called before reading view holders, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        allTexts(list);
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip adapter position 0, and takes each row's first text as its section
        // title.
        for (int p = 1; p < list.getAdapter().getItemCount(); p++) {
            out.add(texts(list.findViewHolderForAdapterPosition(p).itemView).get(0));
        }
        return out;
    }

    @Test
    public void moveSwapsTwoSectionsAndTheOrderSurvivesARestart() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        // Index 1 of order() is adapter position 2, so the next click opens the dialog for "Exam
        // Target Questions".
        assertEquals("Exam Target Questions", order(home).get(1));
        sections(home).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.db_tv_change_position).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals("Move to 5 Position", choices.getAdapter().getItem(4));
        // Choice indexes are 0-based while ranks are 1-based: index 4 is "Move to 5 Position".
        choices.performItemClick(null, 4, 4);
        assertEquals("Exam Target Questions position is updated.", ShadowToast.getTextOfLatestToast());
        List<String> moved = Arrays.asList("Daily Booster", "Exam Master", "PDF Courses", "Previous Year Paper",
                "Exam Target Questions", "NCERT", "Easy Learning", "State GK");
        assertEquals(moved, order(home));
        // A swap of ranks 2 and 5: "Exam Target Questions" goes from rank 2 to 5 and "Exam
        // Master", which held rank 5, takes rank 2.
        assertEquals(5, AppPreferences.getHomeRank(home, "Exam Target Questions"));
        assertEquals(2, AppPreferences.getHomeRank(home, "Exam Master"));

        // The activity is fully destroyed, so the restarted one can only get the moved order from
        // the stored ranks.
        first.pause().stop().destroy();
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(moved, order(restarted));
    }

    /** Menu entries of screens nothing else starts (Important Updates is in J18's test, Profile and Leader Board in J25's). */
    @Test
    public void menuOpensMcqBookmarksAndStorePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops whatever the home screen started by itself, so the next started activity is the
        // menu's.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.home_menu_mcq_bookmarks);
        assertEquals(MCQBookmarkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.home_menu_rate_us);
        // Rate us opens the store page built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstValidConnectionStoresHomeAndMockData() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Sync is done only when all three preference flags are set.
        waitUntil("sync", () -> AppPreferences.isCategoryLoaded(home) && AppPreferences.isLocalData(home) && AppPreferences.isLocalDataList(home));

        DbHelper db = app.getDBObject();
        List<String> categories = new ArrayList<>();
        // The rows are read inside callDBFunction and collected into the list, so the callback
        // itself returns null.
        db.callDBFunction(() -> {
            for (CategoryBean bean : db.fetchCategoryData(0, null, 0)) categories.add(bean.getCategoryName());
            return null;
        });
        assertTrue(categories.toString(), categories.containsAll(Arrays.asList("Current Affairs", "Exam Target", "PDF Courses")));
        assertFalse(categories.toString(), categories.contains("करंट अफेयर्स")); // the Hindi app's, not this id's
        // Rows stored with their type, so the grid's tiles open offline.
        assertEquals(Arrays.asList("10", "10"), column("SELECT categoryType FROM category_list WHERE cat_id = ?", "619"));
        // The questions of mock test 1 in id order, which shows they were stored together with
        // their test id.
        assertEquals(Arrays.asList("Synonym of ABUNDANT", "Synonym of BRAVE", "Synonym of RAPID"),
                column("SELECT que FROM " + db.TABLE_MCQ_DATA + " WHERE mock_test_id = ? ORDER BY id", "1"));
        // With the argument "1", IN (?, 2) selects lists 1 and 2.
        assertEquals(Arrays.asList("Synonyms Test 1", "Antonyms Test 1"),
                column("SELECT title FROM " + db.TABLE_MCQ_LIST + " WHERE id IN (?, 2) ORDER BY id", "1"));
    }

    @Test
    public void offlineStartSyncsNothingUntilAConnectionComes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device appear offline to HomeActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("config", () -> ConfigManager.getInstance().isConfigLoaded());
        // None of the three sync flags may be set while offline, even after the config has loaded.
        assertFalse(AppPreferences.isCategoryLoaded(home) || AppPreferences.isLocalData(home) || AppPreferences.isLocalDataList(home));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, this broadcast alone has to start the sync.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("sync", () -> AppPreferences.isCategoryLoaded(home) && AppPreferences.isLocalData(home) && AppPreferences.isLocalDataList(home));
    }

    private List<String> column(String sql, String arg) {
        List<String> out = new ArrayList<>();
        // Try-with-resources closes the cursor; each row adds its first column as a string.
        try (Cursor c = app.getDBObject().getReadableDatabase().rawQuery(sql, new String[]{arg})) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void savedModeSetsNightModeAndScreenColours() {
        // false selects the dark mode: initTheme then sets MODE_NIGHT_YES, with a 0xFF111113
        // background and white text.
        AppTheme.setAppTheme(app, false);
        app.initTheme(app);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertColours(Robolectric.buildActivity(HomeActivity.class).setup().get(), 0xFF111113, 0xFFFFFFFF);

        AppTheme.setAppTheme(app, true);
        app.initTheme(app);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertColours(Robolectric.buildActivity(HomeActivity.class).setup().get(), 0xFFE6E8E8, 0xFF292929);
    }

    /** A home section's background and title follow AppTheme's window background and text colour. */
    private static void assertColours(HomeActivity home, int background, int text) {
        AppTheme theme = AppTheme.getInstance(home);
        assertEquals(background, theme.getColorRes(theme.getTheme(AppTheme.WINDOW_BACKGROUND)));
        assertEquals(text, theme.getColorRes(R.color.themeTextColor));
        RecyclerView list = sections(home);
        allTexts(list);
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The row background must be a ColorDrawable, otherwise this cast throws.
        assertEquals(background, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(text, ((TextView) row.findViewWithTag("db_title")).getCurrentTextColor());
    }
}
