/*
 * Robolectric tests that start each section screen with the extras its caller puts, click a row or
 * menu item, and check the next started intent and the texts shown. The intent one screen starts
 * is often passed to open for the next screen, so each asserted extra is exactly what that screen
 * receives. The open, intent and clickRow helpers share the same path: build an explicit intent on
 * the application context, run the activity through setup and visible, and find the list under a
 * view id. Data arrives after a screen is shown, so several steps wait on a condition before
 * asserting.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mcq.activity.MCQMockTestActivity;
import com.pdfviewer.activity.PDFViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.tasks.TaskReadArticle;
import gk.gkcurrentaffairs.util.SupportUtil;

/** J11, J12, J14, J18, J19: the section screens, started with the extras their callers put. */
public class SectionScreensTest extends AppTest {

    /** What SplashActivity does first: the application's init, which loads the config. */
    @Before
    public void startApp() {
        initAndLoadConfig();
    }

    /**
     * setup runs the activity up to resumed, and visible attaches its window so the rows are laid
     * out and can be found and clicked from the decor view.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * The intent is explicit and bound to the application context rather than to an activity, so
     * any test can build it before a screen exists; callers chain putExtra on the result.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Clicks a row of the first list found under parent. */
    private static void clickRow(View root, int parentId, int position) {
        View parent = root.findViewById(parentId);
        // The id may name the RecyclerView itself or a container whose first child is the list, as
        // host_container is on the updates screen; any other layout fails here with a
        // ClassCastException.
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent : (RecyclerView) ((ViewGroup) parent).getChildAt(0);
        row(list, position).performClick();
    }

    private static List<String> tabTitles(Activity activity) {
        // Titles come from the pager's adapter rather than from the tab views, so the list gives
        // the page order; String.valueOf turns a null title into the text "null".
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** The property NotesMcqPdfActivity hands to PDFListActivity for the "PDF" button. */
    private static CategoryProperty pdfProperty(int id, String title) {
        CategoryProperty property = new CategoryProperty();
        property.setId(id);
        property.setTitle(title);
        // The fields set below are the ones the PDF list reads in these tests; the id passed in is
        // also the base of the sub-category id checked later.
        property.setImageResId(R.drawable.place_holder_cat);
        property.setSubCat(true);
        property.setWebView(true);
        property.setHost("gk_main_host");
        return property;
    }

    @Test
    public void categoryTabListsCategoriesAndOpensSubCat() {
        // Page 1 is the Category tab, the second entry of the Latest, Category, Fav order checked
        // in pdfItemOpensTheDownload.
        PDFListActivity pdfList = open(PDFListActivity.class, intent(PDFListActivity.class).putExtra("cat_property", pdfProperty(619, "PDF Notes")));
        View root = pdfList.getWindow().getDecorView();
        ((ViewPager) pdfList.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil("categories", () -> texts(root).contains("Yearly Compilations"));
        assertTrue(texts(root).contains("Monthly Capsules"));

        // The pager's child 1 is taken as the view of the Category page that was just selected.
        View tab = ((ViewPager) pdfList.findViewById(R.id.viewpager)).getChildAt(1);
        clickRow(tab, R.id.itemsRecyclerView, 1);
        // getNextStartedActivity removes the intent from the queue, so a later call in the same
        // test sees only starts made after this one.
        Intent next = shadowOf(pdfList).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6192, next.getIntExtra("data", 0));

        // Opening the sub-category screen with the started intent proves that the data extra alone
        // is enough for it to load its items.
        SubCatActivity subCat = open(SubCatActivity.class, next);
        View subRoot = subCat.getWindow().getDecorView();
        waitUntil("sub-category items", () -> texts(subRoot).contains("Current Affairs Yearly Compilation 2026"));
    }

    @Test
    public void newspaperTapOpensItsPage() {
        CategoryProperty property = new CategoryProperty();
        property.setId(9400);
        property.setTitle("Newspapers");
        // Type 14 is the value the newspaper tile carries; the screen lists the papers from it
        // without a wait.
        property.setType(14);
        NewsPaperActivity papers = open(NewsPaperActivity.class, intent(NewsPaperActivity.class).putExtra("cat_property", property));
        View root = papers.getWindow().getDecorView();
        // The text list is passed as the failure message so that a miss shows what the screen did
        // show.
        assertTrue(texts(root).toString(), texts(root).contains("The Indian Express"));

        clickRow(root, R.id.itemsRecyclerView, 1);
        Intent next = shadowOf(papers).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The page address goes in the data extra and the paper's name in Title, the two extras
        // the browser screen reads.
        assertEquals("https://indianexpress.com/", next.getStringExtra("data"));
        assertEquals("The Indian Express", next.getStringExtra("Title"));
    }

    @Test
    public void pdfItemOpensTheDownload() {
        PDFListActivity pdfList = open(PDFListActivity.class, intent(PDFListActivity.class).putExtra("cat_property", pdfProperty(619, "PDF Notes")));
        View root = pdfList.getWindow().getDecorView();
        waitUntil("PDFs", () -> texts(root).containsAll(Arrays.asList("December 2026 Current Affairs Capsule", "Current Affairs Yearly Compilation 2026")));
        // The tab order is checked only after the items have arrived, so the adapter is fully set
        // up when it is read.
        assertEquals(Arrays.asList("Latest", "Category", "Fav"), tabTitles(pdfList));

        View latest = ((ViewPager) pdfList.findViewById(R.id.viewpager)).getChildAt(0);
        clickRow(latest, R.id.itemsRecyclerView, 0);
        // The viewer starts only after the download ends, so peek, which leaves the intent queued,
        // is polled and get then takes it.
        waitUntil("download", () -> shadowOf(pdfList).peekNextStartedActivity() != null);
        Intent next = shadowOf(pdfList).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Current Affairs Yearly Compilation 2026", next.getStringExtra(PDFViewerActivity.EXTRA_TITLE));
        // The details text holds the relative file path, the same path the notified case in the
        // next test hands to the browser.
        assertTrue(next.getStringExtra(PDFViewerActivity.EXTRA_DETAILS).contains("URL: 1016/yearly_2026.pdf"));
    }

    /** A PDF article named by a notification (AppNotificationHandler.openCategory extras) and not stored yet opens in the browser. */
    @Test
    public void notifiedPdfOpensInBrowser() {
        Intent notified = intent(PDFListActivity.class).putExtra("position", 15).putExtra("web_view", true).putExtra("cat_id", 116)
                .putExtra("data", true).putExtra("Category", true).putExtra("_Click_Article", 1016);
        // These extras mark an article click from a notification; the article is not stored yet,
        // so the screen sends the browser its relative path.
        PDFListActivity pdfList = open(PDFListActivity.class, notified);
        waitUntil("browser", () -> shadowOf(pdfList).peekNextStartedActivity() != null);
        Intent next = shadowOf(pdfList).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1016/yearly_2026.pdf", next.getStringExtra("data"));
        BrowserActivity browser = open(BrowserActivity.class, next);
        ViewGroup host = browser.findViewById(R.id.host_container);
        // The WebView is taken as the last child of host_container.
        WebView page = (WebView) host.getChildAt(host.getChildCount() - 1);
        // The loaded URL is the server's base URL, then the host name, then the relative path from
        // the data extra.
        assertEquals(server.baseUrl() + "gk_main_host/1016/yearly_2026.pdf", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void importantUpdatesShowAndCountReachesHome() {
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class));
        // The subtitle shows the unread count once the home has fetched it; it starts at 2 on this
        // setup.
        waitUntil("unread count", () -> "Important Updates: 2".equals(String.valueOf(home.getSupportActionBar().getSubtitle())));

        // Starts queued during the home's startup are cleared so that the next one read is the
        // menu's.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.home_menu_important_updates);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The same request code goes back to the home in receiveResult below, which makes it count
        // again.
        assertEquals(2244, started.requestCode);
        ImpCategoryActivity updates = open(ImpCategoryActivity.class, started.intent);
        View root = updates.getWindow().getDecorView();
        // A fresh install: the counted updates are not stored yet, the screen fetches them.
        waitUntil("updates", () -> texts(root).containsAll(Arrays.asList("Railway exam dates revised", "Admit cards for Bank PO exam out")));

        // host_container holds the list as its first child, which clickRow takes.
        clickRow(root, R.id.host_container, 0);
        Intent article = shadowOf(updates).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1014, article.getIntExtra("data", 0));
        boolean[] read = new boolean[1];
        // Marks the opened article read, as reading it in the article screen would; the callback
        // sets the flag the test waits on.
        new TaskReadArticle(0, 731, 1014, position -> read[0] = true).execute();
        waitUntil("read mark", () -> read[0]);

        updates.finish();
        // A RESULT_OK for the important-updates request makes the home recount, and the count
        // drops by the one article read.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("count after reading", () -> "Important Updates: 1".equals(String.valueOf(home.getSupportActionBar().getSubtitle())));
    }

    /** In textual mode a row shows the first letter of its name, also of a name that starts with a space; an empty name shows none. */
    @Test
    public void textualCategoryRowsShowFirstLetters() {
        // A plain Activity is enough as host because the adapter is tested on its own, outside any
        // app screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CategoryBean> beans = new ArrayList<>();
        // One name starts with a space and one is empty: these are the two edge cases of the
        // first-letter rule.
        for (String name : new String[]{" General Knowledge", ""}) {
            CategoryBean bean = new CategoryBean();
            bean.setCategoryName(name);
            beans.add(bean);
        }
        // The click listener does nothing; the two layouts are the normal row and the native ad
        // card.
        CategoryListAdapter adapter = new CategoryListAdapter(activity, beans, position -> {
        }, R.layout.item_list_image_text, R.layout.ads_native_unified_card);
        adapter.setTextual(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as content lays out its rows, so row can find the views at positions 0
        // and 1.
        activity.setContentView(list);
        // The letter is G, the first non-space character, and not the leading space.
        assertEquals(Arrays.asList("G", "General Knowledge"), texts(row(list, 0)));
        // An empty name leaves the row with no text at all, neither a letter nor a name.
        assertEquals(new ArrayList<String>(), texts(row(list, 1)));
    }

    /** Opens the calendar quiz as openCategory does for a type 12 tile and picks the given day in its date picker. */
    private static CalenderActivity calendarOn(LocalDate day) {
        CategoryProperty property = new CategoryProperty();
        property.setId(9401);
        property.setTitle("Daily Quiz");
        property.setType(12);
        CalenderActivity calendar = open(CalenderActivity.class, intent(CalenderActivity.class).putExtra("cat_property", property));
        // The menu item opens a DatePickerDialog, which ShadowDialog returns as the latest dialog.
        shadowOf(calendar).clickMenuItem(R.id.calender_menu_date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 but LocalDate months from 1, so month 3 is passed as 2;
        // the listener is called directly instead of working the picker's UI.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.dismiss();
        // Idling the main looper runs the work posted by the date choice, so the screen shows the
        // chosen day before this method returns.
        ShadowLooper.idleMainLooper();
        return calendar;
    }

    @Test
    public void calendarQuizOfChosenDateOpens() {
        LocalDate day = LocalDate.now().minusDays(1); // the server's dates are relative to today: its 17 Dec (anchor 18 Dec)
        CalenderActivity calendar = calendarOn(day);
        View root = calendar.getWindow().getDecorView();
        // Locale.US fixes the month abbreviation, so the check does not depend on the device's
        // default locale.
        assertTrue(texts(root).toString(), texts(root).contains(day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US))));
        root.findViewById(R.id.btn_start_quiz).performClick();
        // The quiz is started through the application context, so the start is recorded on the
        // application's shadow and not on the activity's.
        waitUntil("mock test", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MCQMockTestActivity.class.getName(), test.getComponent().getClassName());
        MCQMockTestActivity screen = open(MCQMockTestActivity.class, test);
        String shown = texts(screen.getWindow().getDecorView()).toString();
        // BASIC_ISO_DATE gives the day as yyyyMMdd with no separators, which is the form the shown
        // test id takes.
        assertTrue(shown, shown.contains("Category id: 95") && shown.contains("Test id: " + day.format(DateTimeFormatter.BASIC_ISO_DATE)) && shown.contains("Questions: 2"));
    }

    /** A day without a quiz on the server: the download ends and nothing opens. */
    @Test
    public void calendarDayWithoutQuizOpensNothing() {
        // Two days back is a day with no quiz on the server.
        CalenderActivity calendar = calendarOn(LocalDate.now().minusDays(2));
        calendar.findViewById(R.id.btn_start_quiz).performClick();
        // The latest dialog is the download's progress dialog, which is hidden once the download
        // has ended.
        waitUntil("download end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A progress dialog closed another way before its download ends does not keep the next start from showing its own. */
    @Test
    public void quizProgressShowsAgainAfterItWasClosedEarly() {
        CalenderActivity calendar = calendarOn(LocalDate.now().minusDays(1));
        calendar.findViewById(R.id.btn_start_quiz).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // The progress dialog is closed before the download ends.
        first.dismiss();
        // get rather than peek is polled here, so the intent is taken from the queue as soon as
        // the start happens.
        waitUntil("mock test", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        calendar.findViewById(R.id.btn_start_quiz).performClick();
        // A second start must show a new progress dialog; getting the first one back would mean
        // the closed dialog was reused.
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }
}
