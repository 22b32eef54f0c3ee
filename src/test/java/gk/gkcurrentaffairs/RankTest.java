/*
 * Checks the rank dialog for mock test 310/11. With user 103 stored in the login preferences,
 * building MockTestRankUtil shows the dialog, and its rank text turns visible once the server's
 * answer arrives. The test then checks the text, the title and the hidden progress.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.login.util.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import gk.gkcurrentaffairs.util.MockTestRankUtil;

/** J26: the rank dialog shows "rank/total" that the server computes from the stored scores. */
public class RankTest extends AppTest {

    @Test
    public void rankDialogShowsServerRank() {
        initAndLoadConfig();
        AppApplication.getInstance().getLoginSdk();
        LoginUtil.updatePref("auto_id", "103"); // signed in as user 103 (score 15 of 18, 15, 15, 9)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MockTestRankUtil(activity, 310, 11, "History Mock Test 1");
        // The constructor shows the dialog, so the latest dialog is the one to read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView rank = dialog.findViewById(R.id.dlg_tv_rank);
        waitUntil("rank", () -> rank.getVisibility() == View.VISIBLE);
        // User 103 scored 15 among 18, 15, 15 and 9; one score is higher, so the rank is 2 of 4
        // entries.
        assertEquals("2/4", rank.getText().toString());
        assertEquals("History Mock Test 1", ((TextView) dialog.findViewById(R.id.dlg_tv_title)).getText().toString());
        // The progress view is hidden once the rank has arrived.
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_progress).getVisibility());
    }
}
