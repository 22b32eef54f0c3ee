/*
 * Checks link handling. An article is opened, its share menu produces a link, and that link fed to
 * Splash must lead Home to reopen the same article. An encoded PDF link must open the PDF screen
 * with its title and address. A link from a foreign host, or one with no article id, must show a
 * toast and start nothing. Finally, a share creator built on the application context must still
 * start a chooser. Robolectric shadows record every started intent, and each step pops the intent
 * it checks before building the next screen from it.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.pdfviewer.activity.PDFViewerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.util.AppUrlHandler;
import gk.gkcurrentaffairs.util.DynamicUrlCreator;
import gk.gkcurrentaffairs.util.SupportUtil;

/** J23: an article's shared link opens that article again; a bad link says it is not supported. */
public class LinkTest extends AppTest {

    @Test
    public void sharedArticleLinkOpensTheArticle() {
        initAndLoadConfig();
        // A plain Activity serves only as a starting context; the intent it records is then built
        // into the real article screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 1001 is the article id and 80 the category id; both reappear in the reopened intent and
        // in the links below.
        SupportUtil.openArticle(from, 1001, 80, false);
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitUntil("article", () -> articleText(desc).contains("Union Budget"));

        shadowOf(desc).clickMenuItem(R.id.action_share_link);
        // The share link is produced asynchronously. peek polls without consuming the intent, so
        // the next line can still pop it.
        waitUntil("share", () -> shadowOf(desc).peekNextStartedActivity() != null);
        String shared = shadowOf(desc).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Link : https://gkapp.example.com/article?"));
        // 7 is the length of "Link : ", so the substring starts at the "h" of the URL and runs to
        // the end of the shared text.
        String link = shared.substring(shared.indexOf("Link : ") + 7);

        // the link opened from outside: launcher activity with the link as its data
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Home receives the link through splash's intent and opens the article on its own, hence
        // the wait below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitUntil("article opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), open.getComponent().getClassName());
        // The default of 0 makes a missing "data" extra fail the check instead of matching by
        // chance.
        assertEquals(1001, open.getIntExtra("data", 0));
        DescActivity again = Robolectric.buildActivity(DescActivity.class, open).setup().get();
        waitUntil("same article", () -> articleText(again).contains("Union Budget"));
    }

    @Test
    public void sharedPdfLinkOpensThePdfWithItsTitleAndAddress() {
        initAndLoadConfig();
        // The JSON is encoded the same way the app encodes share links, so the extras parameter
        // below goes through the normal decoding path.
        String extras = DynamicUrlCreator.EncryptData.encode("{\"id\":4711,\"title\":\"Orion Polity Capsule\","
                + "\"pdfUrl\":\"https://files.example.org/orion-polity.pdf\",\"openPagePosition\":3}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://gkapp.example.com/?action_type=pdf&extras=" + extras))).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitUntil("pdf opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        PDFViewerActivity pdf = Robolectric.buildActivity(PDFViewerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title and details views come from the config module's resources, so they are looked
        // up through that module's R class.
        assertEquals("Orion Polity Capsule", ((TextView) pdf.findViewById(com.config.R.id.stub_title)).getText().toString());
        String details = ((TextView) pdf.findViewById(com.config.R.id.stub_details)).getText().toString();
        // Both the remote address and a path ending in the same file name must appear, with the
        // file marked as not downloaded.
        assertTrue(details, details.contains("URL: https://files.example.org/orion-polity.pdf")
                && details.contains("/orion-polity.pdf (not downloaded)"));
    }

    @Test
    public void badLinksShowTheError() {
        // No config is loaded here, so the rejection does not depend on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host differs from the app's link host. decodeUrl reports asynchronously, so the test
        // waits for the toast text.
        AppUrlHandler.decodeUrl(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/article?type=default&articleId=1001&catId=80")), activity);
        waitUntil("foreign host", () -> "This link is not supported.".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast makes the next check see only the toast raised by handleUrl.
        ShadowToast.reset();
        // The host is right but there is no articleId. This rejection is checked at once, so
        // handleUrl raises it synchronously.
        AppUrlHandler.handleUrl("https://gkapp.example.com/article?type=default&catId=80&isWebView=0", activity);
        assertEquals("This link is not supported.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A creator made on the application context, not on a screen, still starts the share chooser. */
    @Test
    public void shareFromTheApplicationContextStartsTheChooser() {
        Application app = RuntimeEnvironment.getApplication();
        new DynamicUrlCreator(app).share("Union Budget");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The creator still holds the application, while the activity is only an argument; the
        // resulting chooser is recorded on the application.
        new DynamicUrlCreator(app).shareUpdatesArticleV1(activity, 1001, 80, "Union Budget", false);
        waitUntil("article shared", () -> shadowOf(app).peekNextStartedActivity() != null);
        // A chooser wraps the real send intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Union Budget") && text.contains("updates_article"));
    }

    private static String articleText(DescActivity desc) {
        // The pager tags its pages by position, and page 0 holds the opened article.
        View page = ((ViewPager) desc.findViewById(R.id.vp_detail)).findViewWithTag(0);
        // Before the page exists this returns an empty string rather than failing, so waitUntil
        // can keep polling.
        return page == null ? "" : ((TextView) page.findViewById(R.id.tv_desc)).getText().toString();
    }
}
