/*
 * Drives the article screens end to end under Robolectric: a paged article list opened from an
 * "Easy Learning" tile, with bookmarking, deleting and pull-to-refresh; a favourites-filtered tab;
 * paging again after a server outage; the article pager with its related list, reading options and
 * sharing; and fetching an article that is not stored yet. Each test loads the config through the
 * AppTest helpers, builds activities from the intents the app itself starts, and polls with
 * waitUntil while the main looper runs, so background server calls can land. rows, row and titles
 * lay a list out 800 pixels high, so only the rows that fit are bound, and page picks the pager
 * child whose tag matches the current item.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;


import com.config.config.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

/** J5 article list and J6 article reading, against the content server stand-in. */
public class ArticleTest extends AppTest {

    /** Opens a tile (type 8) of "Easy Learning" as a tap on the home tile does: 1 "Maths Tricks", 2 "English Tricks". */
    private ActivityController<CategoryActivity> openEasyLearningTile(int position) {
        // A plain Activity acts as the caller, so the intent openCategory starts can be read back
        // from its shadow and replayed into a real CategoryActivity.
        initAndLoadConfig();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openCategory(AppData.getInstance().getRankList().indexOf("Easy Learning"), position, home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window; texts only collects views for which isShown is true, so
        // without it every row would read as empty.
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().visible();
    }

    /** Lays the list out on a small screen and returns the texts of the rows shown. */
    private static List<String> rows(RecyclerView rv) {
        // The 800-pixel height is far less than the 8000 that allTexts uses, so only the rows that
        // fit become children, and the scroll position decides which titles are found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        List<String> out = new ArrayList<>();
        // Only attached children are read, so a row that is scrolled off or not bound yet is
        // missing from the result.
        for (int i = 0; i < rv.getChildCount(); i++) out.addAll(texts(rv.getChildAt(i)));
        return out;
    }

    /** The list row showing this title, or null. */
    private static View row(RecyclerView rv, String title) {
        // rows is called only for its layout pass, so the children searched below match the
        // current scroll position.
        rows(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.item_tv_title);
            if (tv != null && title.contentEquals(tv.getText())) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns the resource id the bookmark icon's drawable was created from, which is how the
     * checks below tell bookmark_imp_mark (bookmarked) from fav (not bookmarked).
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void articleListShowsPagesBookmarksAndDeletes() {
        ActivityController<CategoryActivity> controller = openEasyLearningTile(1);
        RecyclerView rv = controller.get().findViewById(R.id.itemsRecyclerView);
        // The first page holds the newest articles; the oldest title only comes with a later page.
        waitUntil("newest articles", () -> rows(rv).contains("Square a number ending in 5"));
        // This first scroll only asks for the next page; the assertion after it shows the older
        // title does not arrive at once.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertFalse(rows(rv).contains("Simple interest in one line"));
        waitUntil("older article on scroll", () -> {
            // Each poll scrolls to the current last row, because appended rows move the end of the
            // list.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv).contains("Simple interest in one line");
        });

        // Back to the top so both rows used below are among the bound children.
        rv.scrollToPosition(0);
        row(rv, "Square a number ending in 5").findViewById(R.id.iv_fav).performClick();
        // The expected toast text has a space on each side, and the comparison includes them.
        assertEquals(" Saved ", ShadowToast.getTextOfLatestToast());
        // A long press asks for deletion in an AlertDialog; after the positive button, the test
        // waits for the success toast, and row returns null once no bound row carries the title.
        row(rv, "Multiply by 11 in your head").performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this article?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> "Article Deleted Successful.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(rv, "Multiply by 11 in your head"));

        // Pull to refresh fetches the newest page again; the bookmark and the deletion survive it.
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.host_container)).onRefresh();
        // The fragment in the host container is cast to the refresh listener and called directly;
        // the spinner must be on right after the call and go off once the newest page comes back.
        assertTrue(swipe.isRefreshing());
        waitUntil("refreshed", () -> !swipe.isRefreshing());
        // The first screen is destroyed, so the reopened one below starts fresh and must show what
        // was stored.
        controller.pause().stop().destroy();

        // Reopened, the stored list shows the bookmark and still hides the deleted article.
        ActivityController<CategoryActivity> reopened = openEasyLearningTile(1);
        RecyclerView again = reopened.get().findViewById(R.id.itemsRecyclerView);
        waitUntil("stored articles", () -> rows(again).contains("Square a number ending in 5"));
        // The bookmark set before the refresh is still marked, and an article never bookmarked
        // still shows the plain icon.
        assertEquals(R.drawable.bookmark_imp_mark, icon(row(again, "Square a number ending in 5")));
        assertEquals(R.drawable.fav, icon(row(again, "Divisibility by 3 and 9")));
        assertFalse(rows(again).contains("Multiply by 11 in your head"));

        // A Fav tab (the favourites query PDFListActivity gives its tab) lists the only bookmark; removed, it leaves on return.
        Bundle args = new Bundle();
        args.putInt("cat_id", 111);
        // A WHERE fragment over the article table: only bookmarked rows of category 111, which
        // must leave exactly one row.
        args.putString("query", DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=111");
        args.putBoolean("is_load", true);
        CategoryFragment fav = new CategoryFragment();
        fav.setArguments(args);
        // commitNow swaps the fragment in synchronously, so fav.getView() is not null on the next
        // line.
        reopened.get().getSupportFragmentManager().beginTransaction().replace(R.id.host_container, fav).commitNow();
        RecyclerView favList = fav.getView().findViewById(R.id.itemsRecyclerView);
        waitUntil("favourite", () -> rows(favList).equals(Arrays.asList("Square a number ending in 5")));
        // A second tap on the icon removes the bookmark; idle lets any work it posted run.
        row(favList, "Square a number ending in 5").findViewById(R.id.iv_fav).performClick();
        idle(100);
        // The row is only expected to leave on return, so pause and resume are what make the tab
        // show the list again without it.
        reopened.pause().resume();
        // Each poll also moves the main looper's clock on by 100 ms, on top of the real-time loop
        // inside waitUntil.
        waitUntil("Fav tab empty", () -> {
            idle(100);
            return favList.getChildCount() == 0;
        });
        // A pull there only stops its spinner.
        SwipeRefreshLayout favSwipe = fav.getView().findViewById(R.id.swipeRefreshLayout);
        // The spinner is switched on by hand; for this tab onRefresh must switch it off within the
        // call, with no wait.
        favSwipe.setRefreshing(true);
        fav.onRefresh();
        assertFalse(favSwipe.isRefreshing());
    }

    /**
     * idleFor moves the main looper's clock forward and runs tasks posted with delays up to ms,
     * which idle() alone would leave queued.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The pager's page on screen, its web view and its list of more articles. */
    private static View page(DescActivity desc) {
        // ViewPager children are not kept in page order, so the shown page is found by comparing
        // each child's tag with the current item; null means that page has not been created yet.
        ViewPager pager = desc.findViewById(R.id.vp_detail);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        }
        return null;
    }

    private static String html(View page) {
        // Returns the last HTML passed to loadDataWithBaseURL, or an empty string before any, so a
        // contains check just fails rather than throwing.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) page.findViewById(R.id.wv_desc)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    private static DescActivity open(Intent intent) {
        // The intent must name DescActivity; after setup the test steps the looper 100 ms at a
        // time until the pager has created its current page.
        assertEquals(DescActivity.class.getName(), intent.getComponent().getClassName());
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, intent).setup().visible().get();
        waitUntil("article page", () -> {
            idle(100);
            return page(desc) != null;
        });
        return desc;
    }

    /** J5: an older page that fails (server down) lets paging try again; its rows reach the list on the main thread, with the list's notify. */
    @Test
    public void olderPageThatFailsIsAskedForAgain() throws Exception {
        initAndLoadConfig();
        // The same category, 111, opened directly in SubCatActivity rather than from a tile, so
        // the same newest article is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCatActivity.class).putExtra("cat_id", 111).putExtra("data", 111);
        SubCatActivity list = Robolectric.buildActivity(SubCatActivity.class, intent).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.itemsRecyclerView);
        waitUntil("newest articles", () -> rows(rv).contains("Square a number ending in 5"));
        // With the server stopped, scrolling to the end asks for the older page; the load-more bar
        // shows while it is asked and hides once the failure has been handled.
        server.stop();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rows(rv);
        View loadMore = list.findViewById(R.id.ll_load_more);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        waitUntil("failed page", () -> loadMore.getVisibility() == View.GONE);
        // restartServer starts a new server, which may have a new port, and reloads the config so
        // later calls go to it.
        restartServer();

        // Scrolled up and down again, the last row is bound anew and asks for the page. Until the main
        // thread takes the page's rows, the list keeps the rows it was last told of.
        rv.scrollBy(0, -8000);
        // Each scroll is followed by a layout so the bound rows follow it; scrolling away and back
        // binds the last row anew, and that binding asks for the page again.
        rows(rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rows(rv);
        // The item count before the page arrives; the loop runs main-looper tasks one at a time
        // and stops as soon as the load-more bar hides.
        int shown = rv.getAdapter().getItemCount();
        long end = System.currentTimeMillis() + 15000;
        while (loadMore.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            // Running single tasks, rather than idling, stops before any later task runs; the 500
            // ms sleep then gives the background call time, and the count must still equal shown
            // because new rows only reach the adapter through a main-thread task not yet run.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(500);
        assertEquals(shown, rv.getAdapter().getItemCount());
        // waitUntil idles the looper, so only now may the older rows reach the list.
        waitUntil("older article", () -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv).contains("Simple interest in one line");
        });
    }

    @Test
    public void categoryWithoutArticlesSaysSo() {
        // The second tile opens a category with no articles, so the empty panel must be shown with
        // its message.
        CategoryActivity list = openEasyLearningTile(2).get();
        waitUntil("no data", () -> list.findViewById(R.id.ll_no_data).isShown());
        assertTrue(texts(list.findViewById(R.id.ll_no_data)).contains("No data available"));
    }

    @Test
    public void tappedArticleOpensReadAndRelatedArticlesMoveThePager() throws Exception {
        CategoryActivity list = openEasyLearningTile(1).get();
        RecyclerView rv = list.findViewById(R.id.itemsRecyclerView);
        waitUntil("articles", () -> rows(rv).contains("Multiply by 11 in your head"));
        row(rv, "Multiply by 11 in your head").performClick();
        // The tap on a row must start DescActivity; open builds it and waits for its first page.
        DescActivity desc = open(shadowOf(list).getNextStartedActivity());
        assertTrue(html(page(desc)).contains("Multiply by 11 in your head: a maths trick."));
        DbHelper db = AppApplication.getInstance().getDBObject();
        // Marking the article read happens in the background, so the database is polled for the id
        // the tapped article is expected to have.
        waitUntil("marked read", () -> db.fetchArticle(9110).isRead());
        idle(100);

        // The page finished loading: up to five unread articles show below it; a tap moves the pager there.
        WebView web = page(desc).findViewById(R.id.wv_desc);
        // onPageFinished is called by hand because Robolectric's WebView does not load pages; it
        // is this call that brings up the related-articles list.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        RecyclerView more = page(desc).findViewById(R.id.itemsRecyclerView);
        // Steps the looper 800 ms at a time until the list gets an adapter.
        waitUntil("more articles", () -> {
            idle(800);
            return more.getAdapter() != null;
        });
        // Exactly five titles are expected, the open article not among them, in the order the list
        // binds them.
        assertEquals(Arrays.asList("Square a number ending in 5", "Divisibility by 3 and 9", "Percent to fraction table",
                "Multiply by 5 quickly", "Squares near 50"), titles(more));
        // A tap on a related row moves the pager to that article, which is then expected to be
        // marked read as well.
        row(more, "Percent to fraction table").performClick();
        waitUntil("pager moved", () -> html(page(desc)).contains("Percent to fraction table: a maths trick."));
        assertTrue(db.fetchArticle(9108).isRead());

        // Menu actions apply to the article now shown, 9108, so the bookmark lands on it and not
        // on the first one opened.
        shadowOf(desc).clickMenuItem(R.id.action_fav);
        assertTrue(db.fetchArticle(9108).isFav());

        // action_option shows the floating buttons; one tap on the font dialog's plus button must
        // leave the stored zoom at 110.
        shadowOf(desc).clickMenuItem(R.id.action_option);
        desc.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(110, AppPreferences.getZoomSize(desc));
        // Choosing night in the mode dialog must flip the stored preference and, after the looper
        // runs, reload the page HTML with a black background.
        desc.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        idle(100);
        assertFalse(AppPreferences.isDayMode(desc));
        assertTrue(html(page(desc)).contains("background-color: #000"));

        // The share button is pressed with storage permission granted; it must start a chooser
        // wrapping an intent that carries the article text and a file Uri from the app's
        // FileProvider authority.
        shadowOf(desc.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        desc.findViewById(R.id.fb_share).performClick();
        Intent share = shadowOf(desc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Percent to fraction table: a maths trick.", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri file = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("gk.currentaffairs.india.fileprovider", file.getAuthority());
        // The shared file is found under the app's folder on external storage by the Uri's last
        // path segment and must hold the article body as HTML.
        assertEquals("<p>Percent to fraction table: a maths trick.</p>", new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "GK Current Affairs/" + file.getLastPathSegment()).toPath()), "UTF-8"));
    }

    /**
     * Unlike rows, reads only each row's title view, so the result can be compared title by title
     * in list order.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        rows(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_tv_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void articleNotStoredIsFetchedAndStoredAndItsLinkOpensInTheBrowser() {
        initAndLoadConfig();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Article 9111 is not stored at this point; the screen must fetch it, show it and store
        // it, which fetchArticle checks right after.
        SupportUtil.openArticle(home, 9111, 111, true);
        DescActivity desc = open(shadowOf(home).getNextStartedActivity());
        assertTrue(html(page(desc)).contains("Square a number ending in 5: a maths trick."));
        assertEquals("Square a number ending in 5", AppApplication.getInstance().getDBObject().fetchArticle(9111).getTitle());

        WebView web = page(desc).findViewById(R.id.wv_desc);
        // A link tapped inside the article must start BrowserActivity rather than load in place;
        // the request comes from request() below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://tricks.example/squares"));
        Intent link = shadowOf(desc).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, link).setup().get();
        assertEquals("Square a number ending in 5", browser.getSupportActionBar().getTitle());
        // The browser must show the article's title in its action bar and load the link in the web
        // view that is child 1 of the host container.
        assertEquals("https://tricks.example/squares",
                shadowOf((WebView) ((ViewGroup) browser.findViewById(R.id.host_container)).getChildAt(1)).getLastLoadedUrl());

        // An id the server does not know closes the screen.
        SupportUtil.openArticle(home, 9199, 111, true);
        Intent unknown = shadowOf(home).getNextStartedActivity();
        DescActivity missing = Robolectric.buildActivity(DescActivity.class, unknown).setup().get();
        // isFinishing is polled because the failed fetch comes back from a background call.
        waitUntil("closed", missing::isFinishing);
    }

    /** J6: an article not stored, opened on a cold start before the config has loaded, is fetched once it loads. */
    @Test
    public void articleNotStoredOpenedBeforeTheConfigLoadedIsFetched() {
        // The config host points at a port nothing listens on, so the config load started by init
        // fails and the article cannot be fetched yet.
        ConfigManager.setConfigHost("http://127.0.0.1:1/");
        AppApplication.getInstance().init();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openArticle(home, 9111, 111, true);
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // While it cannot fetch, the screen shows its no-data panel; once the host points at the
        // server and the config loads, the same screen must fetch and show the article without
        // being reopened.
        waitUntil("download asked", () -> desc.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        ConfigManager.setConfigHost(server.baseUrl());
        ConfigManager.getInstance().loadConfig();
        waitUntil("article page", () -> {
            idle(100);
            return page(desc) != null;
        });
        assertTrue(html(page(desc)).contains("Square a number ending in 5: a maths trick."));
    }

    /**
     * A main-frame GET with a user gesture, as a tap on a link would give, passed to
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }
}
