package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.mcq.activity.MCQMockCategoryActivity;
import com.mcq.activity.MCQMockTestActivity;
import com.video.activity.VDHomeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.fragment.HomeListSSCFragment;
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

/** J3, J9, J10, J29: the category screens opened from the home tiles. */
public class CategoryScreensTest extends AppTest {

    /** HomeActivity as SplashActivity opens it, after the app's init; returned once the config is loaded. */
    private static HomeActivity openHome() {
        AppApplication.getInstance().init();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitUntil("config", () -> ConfigManager.getInstance().isConfigLoaded());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the home screen started by itself
        }
        return home;
    }

    /** The next screen the app starts, once it has started one. */
    private static Intent nextStarted(String what) {
        Intent[] next = new Intent[1];
        waitUntil(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static CategoryProperty property(Intent intent) {
        return (CategoryProperty) intent.getSerializableExtra("cat_property");
    }

    /** Texts of the views with this id, in layout order. */
    private static List<String> textsOf(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textsOf(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** J3: a home tile opens the screen of its type, with the extras openCategory puts. */
    @Test
    public void homeTileOpensItsScreen() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        waitUntil("home sections", () -> texts(root).contains("Daily Booster"));
        layout(root);

        root.findViewWithTag("db_ll_1").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryHeaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(80, property(next).getId());
        assertEquals("Current Affairs", property(next).getTitle());

        // NCERT books take the ClassesActivity branch, which passes the book type instead.
        root.findViewWithTag("ncert_ll_1").performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NCERT Books", next.getStringExtra("booktype"));
    }

    /**
     * J9: the current-affairs screen shows its category tabs and the date tabs; the date picker
     * moves to yesterday (the data's 17 Dec), whose cards come from the server; a card opens its article and the
     * quiz page downloads that date's quiz and opens the test.
     */
    @Test
    public void currentAffairsByDate() {
        initAndLoadConfig();
        CategoryProperty property = AppData.getInstance().getCategoryPropertyHashMap().get(80);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryHeaderActivity.class).putExtra("cat_property", property);
        CategoryHeaderActivity activity = Robolectric.buildActivity(CategoryHeaderActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        waitUntil("category tabs", () -> texts(root).contains("National"));
        assertTrue(texts(root).containsAll(Arrays.asList("Latest", "Capsule", "International")));

        View latest = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ViewPager dates = latest.findViewById(R.id.viewpager);
        waitUntil("date tabs", () -> dates.getAdapter() != null && dates.getAdapter().getCount() == 181);
        latest.findViewById(R.id.iv_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The server's dates are relative to today: its 17 Dec (anchor 18 Dec) is yesterday.
        LocalDate date = LocalDate.now().minusDays(1);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date tabs run from today back 180 days.
        int index = (int) ChronoUnit.DAYS.between(date, LocalDate.now());
        waitUntil("yesterday selected", () -> dates.getCurrentItem() == index);

        View day = ((FragmentStatePagerAdapter) dates.getAdapter()).getItem(index).getView();
        ViewPager cards = day.findViewById(R.id.view_pager);
        waitUntil("cards of yesterday", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 4);
        List<String> shown = texts(cards);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("National", "International", "Sports")));
        assertFalse(shown.toString(), shown.contains("Economy"));

        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView card = cards.getChildAt(i).findViewById(R.id.card_num_tv);
            if (card != null && card.getText().toString().startsWith("India and Japan")) {
                card.performClick();
            }
        }
        Intent article = nextStarted("article");
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1005, article.getIntExtra("data", 0));

        // The quiz card shows the page's date.
        assertEquals(date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        day.findViewById(R.id.btn_start_quiz).performClick();
        Intent quiz = nextStarted("quiz");
        assertEquals(MCQMockTestActivity.class.getName(), quiz.getComponent().getClassName());
        View test = Robolectric.buildActivity(MCQMockTestActivity.class, quiz).setup().get().getWindow().getDecorView();
        String details = String.join("\n", texts(test));
        assertTrue(details, details.contains("Test id: " + date.format(DateTimeFormatter.BASIC_ISO_DATE)) && details.contains("Questions: 2"));
    }

    /**
     * J9 with the server down: the loading animation stops and a retry is offered, which builds the
     * tabs once the server is back; a cancelled permission request (empty results) is ignored; and
     * a date's stored cards stay when their refresh fails; a category with nothing to show says so.
     */
    @Test
    public void currentAffairsWithTheServerDown() throws Exception {
        initAndLoadConfig();
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryHeaderActivity.class)
                .putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(80));
        CategoryHeaderActivity activity = Robolectric.buildActivity(CategoryHeaderActivity.class, intent).setup().visible().get();
        View retry = activity.findViewById(R.id.ll_no_data);
        waitUntil("retry", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        activity.onRequestPermissionsResult(CategoryHeaderActivity.REQUEST_EXTERNAL_STORAGE_PERMISSION, new String[0], new int[0]);

        restartServer();
        retry.performClick();
        todayCards(activity);

        server.stop();
        ViewPager cards = todayCards(Robolectric.buildActivity(CategoryHeaderActivity.class, intent).setup().visible().get());
        long end = System.currentTimeMillis() + 1000;
        waitUntil("failed refresh", () -> System.currentTimeMillis() > end);
        assertEquals(4, cards.getAdapter().getCount());
        restartServer();

        // A category whose server list is empty and that has nothing stored says so.
        CategoryProperty sports = new CategoryProperty();
        sports.setId(804);
        sports.setTitle("Sports");
        CategoryHeaderActivity empty = Robolectric.buildActivity(CategoryHeaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryHeaderActivity.class).putExtra("cat_property", sports)).setup().visible().get();
        waitUntil("no data", () -> empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    /** The card pager of today's page on the Latest tab, once it shows today's three cards and the quiz page. */
    private static ViewPager todayCards(CategoryHeaderActivity activity) {
        View root = activity.getWindow().getDecorView();
        waitUntil("category tabs", () -> texts(root).contains("National"));
        ViewPager dates = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.viewpager);
        waitUntil("today's page", () -> dates.getAdapter() != null && ((FragmentStatePagerAdapter) dates.getAdapter()).getItem(0).getView() != null);
        ViewPager cards = ((FragmentStatePagerAdapter) dates.getAdapter()).getItem(0).getView().findViewById(R.id.view_pager);
        waitUntil("today's cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 4);
        return cards;
    }

    /**
     * J10: a grid category (type 15) shows its sub-categories from get-subcategories-tree, higher
     * ranking first; a tile opens the next level, here the books of a type-10 category.
     */
    @Test
    public void subCategoryGridOpensNextLevel() {
        initAndLoadConfig();
        CategoryProperty courses = AppData.getInstance().getCategoryPropertyHashMap().get(7456);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("cat_property", courses);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.itemsRecyclerView);
        waitUntil("tiles", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        layout(activity.getWindow().getDecorView());
        assertEquals(Arrays.asList("Railway Course", "Banking Course", "SSC Complete Course"), textsOf(grid, R.id.item_cat_tv));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted("next level");
        assertEquals(BooksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(74562, property(next).getId());
        assertEquals("Banking Course", property(next).getTitle());

        // A hub tile (type 11) hands on its own server entry, though the server sends the kits in the other order.
        CategoryProperty kits = SupportUtil.getCatProperty("State Study Kits", 9600, null, 0, 15);
        View kitGrid = Robolectric.buildActivity(CategoryListActivity.class, intent.putExtra("cat_property", kits)).setup().visible().get().getWindow().getDecorView();
        waitUntil("kits", () -> texts(kitGrid).contains("Madhya Pradesh"));
        clickRow(kitGrid, "Rajasthan");
        NotesMcqPdfActivity hub = Robolectric.buildActivity(NotesMcqPdfActivity.class, nextStarted("hub")).setup().get();
        assertEquals("Rajasthan", hub.getSupportActionBar().getTitle());
    }

    /** J10, list (type 17): lower ranking first, and an article category opens with its date flag. */
    @Test
    public void subCategoryListOpensArticles() {
        initAndLoadConfig();
        CategoryProperty states = AppData.getInstance().getCategoryPropertyHashMap().get(400);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("cat_property", states);
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(activity.getWindow().getDecorView());
        assertEquals(Arrays.asList("Uttar Pradesh", "Bihar", "Rajasthan"), textsOf(list, R.id.item_cat_tv));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = nextStarted("articles");
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(40003, property(next).getId());
        assertTrue(property(next).isDate());
    }

    /**
     * J29: the SSC home, hosted as HomeActivity hosts it before the config has loaded, shows its
     * sections and, in the "Top Exam" row, the categories from get-home-page-extra-data-v2; slider
     * tiles (a type-11 one opens its own hub) and a section tile open.
     */
    @Test
    public void sscHomeShowsSectionsAndSlider() {
        ConfigManager.setConfigHost("none");
        AppApplication.getInstance().init();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(home).clearNextStartedActivities();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.host_container, new HomeListSSCFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        ConfigManager.setConfigHost(server.baseUrl());
        ConfigManager.getInstance().loadConfig();
        View root = home.getWindow().getDecorView();
        waitUntil("slider", () -> texts(root).contains("SSC CHSL"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Daily Booster", "Top Exam", "Exam Master", "SSC CGL")));

        layout(root);
        clickTile(root, "SSC CHSL");
        Intent next = nextStarted("slider category");
        assertEquals(MCQMockCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6802, property(next).getId());
        clickTile(root, "SSC Exam Kit");
        next = nextStarted("hub of the tapped tile");
        assertEquals("SSC Exam Kit", ((ServerCatListBean) next.getSerializableExtra("cat_server_data")).getTitle());

        clickTile(root, "Current Affairs");
        next = nextStarted("section category");
        assertEquals(CategoryHeaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(80, property(next).getId());
        clickRow(root, "Courses And Videos");
        assertEquals(VDHomeListActivity.class.getName(), nextStarted("video home").getComponent().getClassName());
    }

    private static void clickTile(View view, String name) {
        TextView tile = (TextView) findText(view, name);
        ((View) tile.getParent()).performClick();
    }
}
