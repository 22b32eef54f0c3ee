/*
 * Tests two article features: a tapped word's meaning in an article, and the search over stored
 * articles. tapWord finds the clickable span over a word, clicks it and confirms the question
 * dialog; message then reads the text of the latest dialog, or an empty string when there is none.
 * The search test first stores three articles through downloadArticle, then types into the
 * toolbar's SearchView and checks the rows, the opened hit and the no-result toast.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.SearchActivity;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;
import com.helper.callback.NetworkListener;

/** J7 word meaning in an article, J8 search of stored articles. */
public class WordSearchTest extends AppTest {

    /** What SplashActivity does first. */
    @Before
    public void startApp() {
        initAndLoadConfig();
    }

    /** J7: in a current-affairs article, opened with the web flag its home tile (cat 80) hands on, a tapped word, confirmed, shows the server's meaning; an unknown word the error. */
    @Test
    public void tappedWordShowsMeaning() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The web flag is read from category 80's property, as the home tile hands it on.
        SupportUtil.openArticle(from, 1001, 80, AppData.getInstance().getCategoryPropertyHashMap().get(80).isWebView());
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = desc.findViewById(R.id.vp_detail);
        // The first page's view is tagged 0 once the article has been loaded into the pager.
        waitUntil("article", () -> pager.findViewWithTag(0) != null);
        TextView text = pager.findViewWithTag(0).findViewById(R.id.tv_desc);

        tapWord(text, "economy");
        // The wait keys on the "economy :" prefix, since an earlier dialog may still be the latest
        // one.
        waitUntil("meaning", () -> message(ShadowDialog.getLatestDialog()).startsWith("economy :"));
        assertEquals("economy : अर्थव्यवस्था", message(ShadowDialog.getLatestDialog()));

        tapWord(text, "after");
        // A word the server does not know shows the error toast instead of a meaning.
        waitUntil("unknown word", () -> "Error, please try later.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J8: typing in the search of the current-affairs screen lists the stored articles whose title matches; a hit opens it. */
    @Test
    public void searchFiltersStoredArticlesAndOpensHit() throws Exception {
        // AtomicInteger lets the download callbacks raise the count from any thread.
        AtomicInteger stored = new AtomicInteger();
        for (int id : new int[]{1001, 1002, 1003}) {
            SupportUtil.downloadArticle("" + id, new SupportUtil.onArticleResponse() {
                public void onCustomResponse(boolean isLoaded, ServerBean serverBean) {
                    // Only loaded articles are counted, so a failed download makes the wait below
                    // time out instead of passing.
                    if (isLoaded) stored.incrementAndGet();
                }

                public void onRetry(NetworkListener.Retry retry) {
                }
            }, 80, false);
        }
        waitUntil("stored", () -> stored.get() == 3);

        // the extras CategoryHeaderActivity's search menu puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("data", 80).putExtra("image", 0).putExtra("web_view", false)
                .putExtra("cat_property", (Serializable) AppData.getInstance().getCategoryPropertyHashMap().get(80));
        // The activity is started with the extras CategoryHeaderActivity's search menu puts.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The SearchView is the action view of the search item in the toolbar's menu.
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView list = search.findViewById(R.id.itemsRecyclerView);

        // typed quickly, each letter starts a search; the list shows the last one's rows
        box.setQuery("n", false);
        // Each setQuery with submit false changes the text and starts a search without submitting.
        box.setQuery("ne", false);
        box.setQuery("new", false);
        // Two stored titles contain "new"; the count is awaited because the rows arrive later.
        waitUntil("results", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("[New river linking project approved, Parliament passes the new Budget]",
                texts(layout(list)).stream().filter(t -> !t.matches(".*\\d{4}")).collect(Collectors.toList()).toString());

        // Row 0 is article 1003, whose id is checked in the started intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent hit = shadowOf(search).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), hit.getComponent().getClassName());
        assertEquals(1003, hit.getIntExtra("data", 0));
        assertTrue(hit.hasExtra("date_visibility"));

        // The rows change on the main thread, where the list is told: until then it keeps the rows it shows.
        box.setQuery("monsoon", false);
        // The sleep gives the "monsoon" search time to end in the background before the row count
        // is read.
        Thread.sleep(500);
        assertEquals(2, list.getAdapter().getItemCount());
        // An empty result is reported by a toast.
        waitUntil("no result", () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapWord(TextView text, String word) {
        Spanned spans = (Spanned) text.getText();
        // indexOf finds the first place the word occurs in the text.
        int at = spans.toString().indexOf(word);
        ClickableSpan[] hit = spans.getSpans(at, at + word.length(), ClickableSpan.class);
        // Exactly one clickable span must cover the word, or the tap would be ambiguous.
        assertEquals(1, hit.length);
        hit[0].onClick(text);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog names the word; its message is passed so a failure shows what was
        // asked.
        assertTrue(message(ask), message(ask).contains(word));
        // Confirming with the positive button is what starts the lookup of the meaning.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String message(Dialog dialog) {
        // A null dialog or a missing message view gives "", so the wait conditions can call
        // startsWith without a null check.
        TextView m = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }
}
