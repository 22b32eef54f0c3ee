/*
 * Tests the video screens: the home list of exams, opened from a notification; a category's list
 * of videos; a video's PDF link; and the player. Each list test clicks a row, checks the started
 * intent's extras, and rebinds a row's holder to another position to check that the fields that
 * new item lacks are cleared. The sub-list and the player are also started without their required
 * extra, and each must show an error toast and finish.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pdfviewer.activity.PDFViewerActivity;
import com.video.activity.VDHomeListActivity;
import com.video.activity.VDSubListActivity;
import com.video.activity.YoutubeActivity;
import com.video.model.VDCategoryData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.onesignal.util.AppNotificationHandler;

/** J24: the video home list (exams), a category's video list, a video's PDF and the player. */
public class VideoTest extends AppTest {

    @Before
    public void loadConfig() {
        initAndLoadConfig();
    }

    @Test
    public void videoHomeListOpensExam() throws Exception {
        // A plain activity hosts the notification, so the intent it starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A version-1 notification with nv_one 9 opens the video home (AppNotificationHandler.openVideoContent).
        AppNotificationHandler.open(host, new JSONObject("{\"type\":5,\"nv_one\":9}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        VDHomeListActivity home = Robolectric.buildActivity(VDHomeListActivity.class, intent).setup().visible().get();
        RecyclerView list = home.findViewById(com.video.R.id.vd_new_recycler_view);
        // The exams load after the screen is shown, so the test waits for one of them before
        // checking the rest.
        waitUntil("exams", () -> texts(list).contains("Railway"));
        assertTrue(texts(list).containsAll(List.of("SSC", "Banking")));

        // The click goes to the holder view inside the row, the view that carries the listener.
        row(list, 1).findViewById(com.video.R.id.vd_adapter_ll_holder).performClick();
        Intent sub = shadowOf(home).getNextStartedActivity();
        assertEquals(VDSubListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(1, sub.getIntExtra("type", 0));
        // The exam is passed as a serializable VDCategoryData, and type 1 marks a sub-list opened
        // from the home list.
        assertEquals(502, ((VDCategoryData) sub.getSerializableExtra("data")).getId());
        int accent = home.getResources().getColor(com.video.R.color.colorAccent);
        assertEquals(accent, ((TextView) row(list, 1).findViewById(com.video.R.id.vd_adapter_tv_title)).getCurrentTextColor());
        // Only the selected row's title takes the accent colour; the other rows keep their own
        // colour.
        assertTrue(accent != ((TextView) row(list, 0).findViewById(com.video.R.id.vd_adapter_tv_title)).getCurrentTextColor());

        // SSC's row recycled for Defence, an exam without a description, shows none.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        // The holder of position 0 is bound directly to position 3, so an empty description proves
        // the adapter clears the earlier text instead of keeping it.
        list.getAdapter().onBindViewHolder(recycled, 3);
        assertEquals("", ((TextView) recycled.itemView.findViewById(com.video.R.id.vd_adapter_tv_desc)).getText().toString());
    }

    @Test
    public void categoryVideosOpenPlayer() {
        // The return value is unused; the call is made only for its effect, before the video
        // screen starts.
        AppApplication.getInstance().getVideoContentSdk();
        // Type 3 with a category id opens a category's videos, and the screen takes its title from
        // that category.
        Intent intent = new Intent().putExtra("type", 3).putExtra("category_id", 501);
        VDSubListActivity activity = Robolectric.buildActivity(VDSubListActivity.class, intent).setup().visible().get();
        waitUntil("videos", () -> activity.findViewById(com.video.R.id.vd_new_recycler_view) != null
                && texts(activity.findViewById(com.video.R.id.vd_new_recycler_view)).contains("Reasoning: Coding Decoding"));
        // The title is the category's name.
        assertEquals("SSC", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(com.video.R.id.vd_new_recycler_view);
        // allTexts is used rather than texts because this title is not among the row texts that
        // texts reads.
        assertTrue(allTexts(list).contains("Current Affairs Revision")); // a video without a section
        // Newest (highest id) first; row 0 is its date header (the server's 16 Dec, anchor 18 Dec, is two days ago).
        assertEquals(LocalDate.now().minusDays(2).toString(), ((TextView) row(list, 0).findViewById(com.video.R.id.vd_adapter_tv_title)).getText().toString());

        row(list, 1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the video's id in the data extra.
        assertEquals("vid_rea_01", player.getStringExtra("data"));

        // A video's PDF opens the PDF screen (over Home) with its URL where the other PDF links put theirs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        row(list, 5).findViewById(com.video.R.id.vd_adapter_ll_holder_pdf).performClick();
        String details = shadowOf(home).getNextStartedActivity().getStringExtra(PDFViewerActivity.EXTRA_DETAILS);
        // The relative PDF path is joined to the server's base URL, in the same URL line that the
        // PDF list puts in its details.
        assertTrue(details, details.contains("URL: " + server.baseUrl() + "video_content/pdf/video_percentage_notes.pdf"));

        // The row of a video with a description and a teacher (row 5), recycled for one with neither (row 7), shows neither.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(5);
        // Row 5 has a description and a teacher and row 7 has neither, so binding 5's holder to 7
        // tests that both are cleared.
        list.getAdapter().onBindViewHolder(recycled, 7);
        assertEquals("", ((TextView) recycled.itemView.findViewById(com.video.R.id.vd_adapter_tv_desc)).getText().toString());
        ImageView teacher = recycled.itemView.findViewById(com.video.R.id.vd_adapter_iv_teacher);
        // The teacher image falls back to the place__holder drawable, shown by the resource the
        // drawable was made from.
        assertEquals(com.video.R.drawable.place__holder, shadowOf(teacher.getDrawable()).getCreatedFromResId());

        // The category id is missing, so the screen shows the error toast and finishes during
        // setup.
        VDSubListActivity bad = Robolectric.buildActivity(VDSubListActivity.class, new Intent().putExtra("type", 3)).setup().get();
        assertEquals("Error, Please try later...", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void playerShowsVideoOrClosesWithoutId() {
        AppApplication.getInstance().getVideoContentSdk();
        // The video id comes in the data extra, and the player view shows it in its text.
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, new Intent().putExtra("data", "vid_pct_01")).setup().get();
        assertTrue(texts(activity.findViewById(com.video.R.id.vd_youtubePlayerView)).contains("Playing video vid_pct_01"));

        // Without a data extra the player shows the same error toast and finishes.
        YoutubeActivity noId = Robolectric.buildActivity(YoutubeActivity.class, new Intent()).setup().get();
        assertEquals("Error, Please try later...", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());
    }
}
