/*
 * Drives the NCERT book screens and the PDF download screen under Robolectric. Picking a class in
 * a tabbed grid, then a subject, then a chapter must start the download screen with the chapter's
 * id and full link. The download screen must store the file and open the viewer, reuse a stored
 * file at once, leave no file when the download fails, and hand the link to an outside viewer on a
 * TLS failure. Before each test, after AppTest's own setup, storage permission is granted,
 * external storage is marked mounted and the config is loaded. Tests that stop the server start it
 * again themselves, and chapterIntent reads the current server address, so it must be called after
 * any restart.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pdfviewer.activity.PDFViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.ncert.activity.SubjectsActivity;

/** J17 NCERT books (classes, subjects, chapters) and J13 PDF download. */
public class BooksPdfTest extends AppTest {

    @Before
    public void startApp() {
        // The permission and mounted state are set before the config loads, so every screen a test
        // builds sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        initAndLoadConfig();
    }

    @Test
    public void classSubjectChapterOpensDownload() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassesActivity.class).putExtra("booktype", "NCERT Books");
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class, start).setup().visible().get();
        TabLayout tabs = classes.findViewById(R.id.tabs);
        // NCERT Books must show three language tabs, joined with spaces into one string for a
        // single comparison.
        assertEquals("ENGLISH HINDI URDU", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        ViewPager pager = classes.findViewById(R.id.container);
        // The pager's first child is taken as the first tab's page; layout gives its grid a size
        // so the cells are created.
        RecyclerView grid = layout(pager.getChildAt(0).findViewById(R.id.card_recycler_view));
        View first = grid.getChildAt(0);
        assertEquals("Class XII", ((TextView) first.findViewById(R.id.tv_class_name)).getText().toString());
        // tap sends a touch down and up at the cell's centre through the grid, not a performClick
        // on the cell.
        tap(grid, first);
        Intent subjectsIntent = shadowOf(classes).getNextStartedActivity();
        assertEquals(SubjectsActivity.class.getName(), subjectsIntent.getComponent().getClassName());

        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class, subjectsIntent).setup().visible().get();
        RecyclerView subjectList = subjects.findViewById(R.id.recycler_view);
        // Subjects arrive from the server, so each poll lays the list out again before reading its
        // texts.
        waitUntil("subjects", () -> texts(layout(subjectList)).contains("Physics"));
        assertTrue(texts(subjectList).contains("History"));
        clickRow(subjectList, "Physics");
        Intent booksIntent = shadowOf(subjects).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), booksIntent.getComponent().getClassName());

        BooksActivity books = Robolectric.buildActivity(BooksActivity.class, booksIntent).setup().visible().get();
        // The chapter list is the first child of the host container.
        RecyclerView chapters = (RecyclerView) ((android.view.ViewGroup) books.findViewById(R.id.host_container)).getChildAt(0);
        waitUntil("chapters", () -> texts(layout(chapters)).contains("Chapter 2: Electrostatic Potential"));
        clickRow(chapters, "Chapter 1: Electric Charges and Fields");
        Intent download = shadowOf(books).getNextStartedActivity();
        assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(1, download.getIntExtra("bookid", 0));
        // The link must join the server address, the host folder and the chapter's stored relative
        // path.
        assertEquals(server.baseUrl() + "translater_host/pdf/xii_physics_ch1.pdf", download.getStringExtra("imagename"));
    }

    /** J17: a book type with no tabs of its own still gives an ENGLISH tab whose classes open. */
    @Test
    public void otherBookTypeClassOpensSubjects() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassesActivity.class).putExtra("booktype", "NCERT Exemplar");
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class, start).setup().visible().get();
        ViewPager pager = classes.findViewById(R.id.container);
        // NCERT Exemplar has no tabs of its own; the first cell of the ENGLISH tab it still gets
        // must open subjects for class id 3012.
        RecyclerView grid = layout(pager.getChildAt(0).findViewById(R.id.card_recycler_view));
        tap(grid, grid.getChildAt(0));
        assertEquals(3012, shadowOf(classes).getNextStartedActivity().getIntExtra("classid", 0));
    }

    /** J17: stored subjects reach the list the screen shows on the main thread, not while the database is read. */
    @Test
    public void storedSubjectsChangeTheListOnlyOnTheMainThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectsActivity.class).putExtra("classid", 3012);
        RecyclerView first = Robolectric.buildActivity(SubjectsActivity.class, intent).setup().visible().get().findViewById(R.id.recycler_view);
        waitUntil("subjects", () -> texts(layout(first)).contains("Physics"));

        // Offline, the screen only reads the stored rows; the read waits until setup is over.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reads only the stored subjects; the write transaction
        // held on the database is expected to hold that read back until endTransaction, after
        // setup has returned.
        shadowOf(cm).setActiveNetworkInfo(null);
        SQLiteDatabase db = AppApplication.getInstance().getDBObject().getWritableDatabase();
        db.beginTransaction();
        RecyclerView list = Robolectric.buildActivity(SubjectsActivity.class, intent).setup().visible().get().findViewById(R.id.recycler_view);
        db.endTransaction();
        // Waits, up to 15 seconds of real time, until the background read posts a task to the main
        // looper; the adapter must still be empty because the rows only reach it when that task
        // runs.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil("stored subjects", () -> texts(layout(list)).contains("Physics"));
    }

    @Test
    public void downloadStoresAndOpensPdfThenReusesIt() throws Exception {
        // The file the download must write, in the app's folder on external storage and named
        // after the chapter's stored path.
        File stored = new File(Environment.getExternalStorageDirectory(), "GK Current Affairs/xii_physics_ch2.pdf");
        AndroidDownloadFileByProgressBarActivity activity = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent()).setup().get();
        // The download counts as done when the screen queues the next activity, which must be the
        // PDF viewer.
        waitUntil("download", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("100 % ", ((TextView) activity.findViewById(R.id.tv_download_percentage)).getText().toString());
        // The PDF bytes are read as ASCII so the chapter title inside them can be searched as
        // text.
        assertTrue(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.US_ASCII).contains("(Chapter 2: Electrostatic Potential)"));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra(PDFViewerActivity.EXTRA_DETAILS).contains("xii_physics_ch2.pdf"));

        // Second open: the stored file opens at once, before any download could have run.
        Activity again = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent()).setup().get();
        // There is no wait here: the viewer intent must already be queued when setup returns, with
        // the download panel hidden.
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(View.GONE, again.findViewById(R.id.ll_download).getVisibility());
    }

    /** J13: a download that fails (server down) leaves no file, so a later open downloads it. */
    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        File stored = new File(Environment.getExternalStorageDirectory(), "GK Current Affairs/xii_physics_ch2.pdf");
        // The server is stopped before the screen is built, so the download it starts on its own
        // must fail.
        server.stop();
        Activity failed = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent()).setup().get();
        waitUntil("failure", () -> shadowOf(failed).peekNextStartedActivity() != null);
        // Started intents are queued for the whole app: taking this one off lets the wait below see the viewer.
        assertEquals(Intent.ACTION_VIEW, shadowOf(failed).getNextStartedActivity().getAction());
        // The failed download must leave no file, or the next open would find it and skip the
        // download.
        assertFalse(stored.exists());

        // Clearing server makes startServer start a new one and point the config host at it;
        // chapterIntent then reads the new address.
        server = null;
        startServer();
        Activity again = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent()).setup().get();
        waitUntil("download", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(PDFViewerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.US_ASCII).contains("(Chapter 2: Electrostatic Potential)"));
    }

    /** J13: a download that fails on a TLS error is a failure too: its link goes to a viewer, and no download is said to be complete. */
    @Test
    public void tlsErrorIsNotShownAsComplete() throws Exception {
        // A host that closes the connection at once, so the TLS handshake fails.
        ServerSocket closing = new ServerSocket(0);
        // Accepts one connection and closes it at once, so the TLS handshake fails; the thread
        // ends after that accept, or when the socket is closed at the end of the test.
        new Thread(() -> { try { closing.accept().close(); } catch (IOException ignored) { } }).start();
        String link = "https://127.0.0.1:" + closing.getLocalPort() + "/pdf/xii_physics_ch2.pdf";
        // file_url carries the HTTPS link; the failure must pass exactly this link, as the data of
        // the started intent, to an outside viewer.
        Activity failed = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent().putExtra("file_url", link)).setup().get();
        // The wait ends on either a started activity or a toast, and the null check then fails if
        // any toast, such as a completion message, appeared.
        waitUntil("failure", () -> shadowOf(failed).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(link, shadowOf(failed).getNextStartedActivity().getDataString());
        closing.close();
    }

    @Test
    public void offlineDownloadShowsInternetToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the screen must show the internet toast (with its trailing space) during setup
        // and start nothing, with no wait needed.
        Activity activity = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class, chapterIntent()).setup().get();
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The extras BooksActivity puts for a chapter whose stored path is relative. */
    private static Intent chapterIntent() {
        // Gives the extras the download screen reads: the chapter's titles, bookid 2 and the
        // relative path, with pre_url, which includes the current server address, giving the
        // folder, and auto_download, which the tests rely on to start the download at setup.
        return new Intent(RuntimeEnvironment.getApplication(), AndroidDownloadFileByProgressBarActivity.class)
                .putExtra("title_sub_cat", "Physics").putExtra("Title", "Chapter 2: Electrostatic Potential")
                .putExtra("bookid", 2).putExtra("imagename", "xii_physics_ch2.pdf").putExtra("host", "translater_host")
                .putExtra("pre_url", server.baseUrl() + "translater_host/").putExtra("isAdvanced", true)
                .putExtra("auto_download", true);
    }

    private static void tap(RecyclerView list, View child) {
        // getLeft and getTop are relative to the list, so the centre is already in the coordinates
        // the list's dispatchTouchEvent expects; the up event follows the down by 50 ms, as in a
        // short tap.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
