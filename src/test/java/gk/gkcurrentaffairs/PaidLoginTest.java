package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.login.LoginSdk;
import com.login.activity.LoginActivity;
import com.login.fragment.ProfileFragment;
import com.mcq.activity.MCQLeaderBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.mokerlib.paid.activity.PaidContentActivity;

/** J27 paid content (the paid stand-in answers unpaid) and J25 profile and login (logged out). */
public class PaidLoginTest extends AppTest {

    private Activity home;

    @Before
    public void startApp() {
        initAndLoadConfig();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** J27: every paid entry reaches the paid stand-in, which says the content is not purchased. */
    @Test
    public void paidEntriesReachUnpaidPaidScreens() {
        AppApplication.getInstance().openAdvanceMCQ(31);
        assertPaidScreen("Advance MCQ", "Id: 31");
        AppApplication.getInstance().openPayActivity(true);
        assertPaidScreen("Advance MCQ", "Id: 0");
        SupportUtil.openSubscriptionPlan(home);
        assertPaidScreen("Subscription plans", "No plan is active.");
        SupportUtil.openExamPage(home);
        assertPaidScreen("Exams", "Language: English");
    }

    /** J27: offline, the paid module is not opened and the internet toast shows. */
    @Test
    public void paidContentOfflineShowsInternetToast() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppApplication.getInstance().openAdvanceMCQ(31);
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** J25, from Home's menu: the profile page shows logged out; the leaderboard asks for a login instead of opening. */
    @Test
    public void profilePageShowsAndLeaderBoardNeedsLogin() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.home_menu_profile);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof ProfileFragment);
        List<String> shown = texts(login.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Profile"));
        assertTrue(shown.toString(), shown.contains("You are not logged in. Please login first."));

        shadowOf(home).clickMenuItem(R.id.home_menu_leader_board);
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** J25: the quiz SDK's login request is answered when the login completes, so its leaderboard then opens. */
    @Test
    public void mcqLoginRequestOpensLeaderBoardAfterLogin() {
        AppApplication.getInstance().getMCQSdk().openLeaderBoard(home);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // What the login SDK does when the user completes login and registration.
        LoginSdk.getInstance().setRegComplete(true);
        AppApplication.getInstance().loginSuccessfulUpdate(true);
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(MCQLeaderBoardActivity.class.getName(), board == null ? null : board.getComponent().getClassName());
    }

    private void assertPaidScreen(String title, String detail) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PaidContentActivity.class.getName(), intent.getComponent().getClassName());
        Activity paid = Robolectric.buildActivity(PaidContentActivity.class, intent).setup().get();
        List<String> shown = texts(paid.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(title));
        assertTrue(shown.toString(), shown.get(1).startsWith("This content is not purchased.\n"));
        assertTrue(shown.toString(), shown.get(1).contains(detail));
    }
}
