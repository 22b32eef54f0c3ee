/*
 * Covers the notes and MCQ hub screens and the category picker that downloads questions. Each test
 * builds screens by popping the intent the previous screen recorded and building its named
 * activity through start(), so a test reads as a chain of clicks. next() consumes each intent as
 * it is checked, which keeps the next click's intent separate. The download steps finish their
 * screen when done, so the tests wait on isFinishing before reading the test screen, which shows
 * the category, test id and question count from the server.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mcq.activity.MCQMockCategoryActivity;
import com.mcq.activity.MCQSubCategoryActivity;
import com.mcq.bean.MCQCategoryProperty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SelectCategoryActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

/** J15 notes and MCQ hubs, J16 choosing MCQ categories: questions come from the server into the quiz tables. */
public class QuizTest extends AppTest {

    private Activity home;

    @Before
    public void startApp() {
        // The tests read AppData's home page map and rank list, so config must be loaded before
        // any of them.
        initAndLoadConfig();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** J15: the "General Knowledge" home tile (type 9) opens the hub; Play downloads its questions and opens the test. */
    @Test
    public void notesMcqHubOpensNotesStudyTrainingAndPlay() {
        NotesMCQActivity hub = openGkHub();
        hub.findViewById(R.id.ll_notes).performClick();
        // The notes button opens category 300; study and training open 310.
        assertOpened(CategoryActivity.class, 300, next(hub));
        hub.findViewById(R.id.ll_study).performClick();
        assertOpened(MCQMockCategoryActivity.class, 310, next(hub));
        hub.findViewById(R.id.ll_training).performClick();
        Intent training = next(hub);
        assertOpened(SelectCategoryActivity.class, 310, training);
        // Training sets data to true, the flag its picker runs with in multi-select mode below.
        assertTrue(training.getBooleanExtra("data", false));

        hub.findViewById(R.id.ll_play).performClick();
        // Play finishes the hub once the questions are downloaded, so the test intent exists only
        // after this wait.
        waitUntil("mock test", hub::isFinishing);
        List<String> test = texts(start(next(hub)));
        assertTrue(test.toString(), test.contains("General Knowledge"));
        // The server holds 4 questions for category 310, and the screen shows them as one
        // multi-line text.
        assertTrue(test.toString(), test.contains("Category id: 310\nTest id: 310\nQuestions: 4\nTime: 0 min, marks per question: 1.0"));
    }

    /** J15: NotesMcqOnlyActivity (16) and NotesMcqPdfActivity (11, from a server tree tile) open their notes, MCQ and PDF lists. */
    @Test
    public void notesMcqOnlyAndPdfHubsOpenTheirLists() {
        // Index 1 of the "Exam Master" list is the category this hub is opened with; type 11 goes
        // along as an extra.
        CategoryProperty english = AppData.getInstance().getHomePageDataMap().get("Exam Master").get(1);
        Activity only = start(new Intent(home, NotesMcqOnlyActivity.class).putExtra("cat_property", english).putExtra("type", 11));
        only.findViewById(R.id.ll_notes).performClick();
        Intent notes = next(only);
        assertOpened(SubCatActivity.class, 300, notes);
        // The notes screen gets category 300 and a "data" extra of 301.
        assertEquals(301, notes.getIntExtra("data", 0));
        only.findViewById(R.id.ll_mcq).performClick();
        Intent mcq = next(only);
        assertOpened(MCQSubCategoryActivity.class, 0, mcq);
        CategoryProperty sub = (CategoryProperty) mcq.getSerializableExtra("cat_property");
        // Joining the id and sub-category id into one string, here "310/6", makes a failure show
        // both values.
        assertEquals(310 + "/" + 6, sub.getId() + "/" + sub.getSubCatId());

        // 9600 is the root of the tree list, whose "Madhya Pradesh" row leads to the PDF hub.
        CategoryProperty kits = SupportUtil.getCatProperty("State Study Kits", 9600, null, 0, 15);
        Activity list = start(new Intent(home, CategoryListActivity.class).putExtra("cat_property", kits));
        // The tree loads from the server asynchronously, so rows are clicked only once the text is
        // shown.
        waitUntil("tree", () -> texts(list.getWindow().getDecorView()).contains("Madhya Pradesh"));
        clickRow(list.getWindow().getDecorView(), "Madhya Pradesh");
        Intent pdfHub = next(list);
        assertEquals(NotesMcqPdfActivity.class.getName(), pdfHub.getComponent().getClassName());
        Activity hub = start(pdfHub);
        int[] ids = new int[3];
        Class<?>[] screens = {PDFListActivity.class, CategoryActivity.class, MCQMockCategoryActivity.class};
        int[] buttons = {R.id.ll_pdf, R.id.ll_notes, R.id.ll_mcq};
        // The buttons, expected screens and recorded ids share an index, so the order is PDF,
        // notes, MCQ.
        for (int i = 0; i < 3; i++) {
            hub.findViewById(buttons[i]).performClick();
            Intent opened = next(hub);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            ids[i] = ((CategoryProperty) opened.getSerializableExtra("cat_property")).getId();
        }
        // The ids are compared as one string, so a failure shows all three.
        assertEquals("[9602, 9603, 9604]", java.util.Arrays.toString(ids));
    }

    /** J16: Training (multi select) loads the categories, refuses an empty choice, then downloads the chosen one's questions, also after a failed download. */
    @Test
    public void selectCategoryMultiSelectDownloadsChosenAndRefusesNone() throws Exception {
        NotesMCQActivity hub = openGkHub();
        hub.findViewById(R.id.ll_training).performClick();
        SelectCategoryActivity select = start(next(hub));
        View root = select.getWindow().getDecorView();
        waitUntil("categories", () -> texts(root).contains("Polity MCQ"));
        assertTrue(texts(root).contains("History MCQ"));

        select.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());
        // peek leaves the queue untouched; null shows that submitting with nothing chosen started
        // no screen.
        assertNull(shadowOf(select).peekNextStartedActivity());

        // History fails to download while the server is down; un-chosen, it is no longer asked for.
        clickRow(root, "History MCQ");
        // With the server stopped, History's download fails. A second click on History un-chooses
        // it, so after the restart only Polity is submitted.
        server.stop();
        select.findViewById(R.id.bt_submit).performClick();
        clickRow(layout(root), "History MCQ");
        restartServer();
        clickRow(layout(root), "Polity MCQ");
        select.findViewById(R.id.bt_submit).performClick();
        waitUntil("mock test", select::isFinishing);
        Intent test = next(select);
        // The query lists only Polity's sub-category 31002; a History left selected would add a
        // second id.
        assertEquals("sub_cat_id IN (31002)", ((MCQCategoryProperty) test.getSerializableExtra("cat_property")).getQuery());
        List<String> shown = texts(start(test));
        assertTrue(shown.toString(), shown.contains("Training"));
        // Polity has 2 questions, against 4 for the whole category on Play.
        assertTrue(shown.toString(), shown.get(1).startsWith("Category id: 310\nTest id: 310\nQuestions: 2"));
    }

    /** J16: Challenge (single select) starts the download at once with the tapped category. */
    @Test
    public void selectCategorySingleSelectOpensTestOnTap() {
        NotesMCQActivity hub = openGkHub();
        hub.findViewById(R.id.ll_challenge).performClick();
        SelectCategoryActivity select = start(next(hub));
        View root = select.getWindow().getDecorView();
        waitUntil("categories", () -> texts(root).contains("History MCQ"));
        // In single-select mode the submit button is hidden, because tapping a row starts the
        // download.
        assertEquals(View.GONE, select.findViewById(R.id.bt_submit).getVisibility());
        clickRow(root, "History MCQ");
        waitUntil("mock test", select::isFinishing);
        Intent test = next(select);
        // 31001 is History's sub-category, the only one tapped.
        assertEquals("sub_cat_id IN (31001)", ((MCQCategoryProperty) test.getSerializableExtra("cat_property")).getQuery());
        assertTrue(texts(start(test)).contains("Challenge"));
    }

    private NotesMCQActivity openGkHub() {
        // The hub is reached through the home category opener, using the index of "Exam Master" in
        // the rank list.
        SupportUtil.openCategory(AppData.getInstance().getRankList().indexOf("Exam Master"), 0, home);
        return start(next(home));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component name. The unchecked cast means a caller
            // assigning to the wrong type gets a ClassCastException at the call site.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception keeps callers free of throws clauses while still
            // failing the test.
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Asserting here gives a clear message instead of a NullPointerException at the caller's
        // getComponent.
        assertTrue("nothing was started", intent != null);
        return intent;
    }

    private static void assertOpened(Class<?> screen, int catId, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // With a default of 0, an expected id of 0 passes whether the cat_id extra is absent or
        // zero.
        assertEquals(catId, intent.getIntExtra("cat_id", 0));
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
