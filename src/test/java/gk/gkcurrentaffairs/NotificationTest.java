package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.helper.task.TaskRunner;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CountDownLatch;

import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.NotificationFragment;
import gk.gkcurrentaffairs.onesignal.ResultNotificationOpenedHandler;
import gk.gkcurrentaffairs.onesignal.util.AppNotificationHandler;
import gk.gkcurrentaffairs.util.DbHelper;

/** J22: a notification received while the list is open is stored once, listed unread and counted on Home's menu, opened (then read) and deleted; a tapped one goes Splash -> Home -> its screen, and Home counts the stored unread ones from the start. */
public class NotificationTest extends AppTest {

    @Test
    public void receiveListOpenDeleteAndTap() throws Exception {
        AppApplication.getInstance().init();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        assertEquals("Notifications", notificationsEntry(home));
        shadowOf(home).clickMenuItem(R.id.home_menu_notification);
        waitUntil("no notifications yet", () -> home.findViewById(R.id.tv_no_data) != null && home.findViewById(R.id.tv_no_data).isShown());
        View noData = home.findViewById(R.id.tv_no_data);

        // Payload version 1, nv_one 7: open the category list of "Current Affairs" (type 8).
        JSONObject payload = new JSONObject("{\"type\":5,\"nv_one\":7,\"Title\":\"Current Affairs\",\"cat_id\":80,\"Category_Type\":8}");
        OSNotification notification = new OSNotification("uuid-9701", 9701, "Budget 2026", "New article", payload);
        AppApplication.getInstance().getNotificationWillShowInForegroundHandler().notificationWillShowInForeground(new OSNotificationReceivedEvent(notification));
        AppApplication.getInstance().getNotificationWillShowInForegroundHandler().notificationWillShowInForeground(new OSNotificationReceivedEvent(notification));
        DbHelper db = AppApplication.getInstance().getDBObject();
        assertEquals(1, db.unReadNotificationCount());
        RecyclerView list = home.findViewById(R.id.recycler_view);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        waitUntil("listed and counted", () -> !noData.isShown() && "Notifications (1)".contentEquals(menu.findItem(R.id.home_menu_notification).getTitle()));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        TextView title = row.findViewById(R.id.notification_tv_title);
        assertEquals("Budget 2026", title.getText().toString());
        assertTrue("unread shows bold", bold(title));

        shadowOf(home).clearNextStartedActivities();
        row.performClick();
        assertOpensCurrentAffairs(shadowOf(home).getNextStartedActivity());
        waitUntil("marked read", () -> db.unReadNotificationCount() == 0);
        assertFalse("read shows plain", bold(row(list, 0).findViewById(R.id.notification_tv_title)));

        row(list, 0).findViewById(R.id.notification_iv_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertTrue("deleted from the database", db.isNotificationExist("uuid-9701"));

        // Three more stored while the list is open (two stay unread, one is read), then Home closes.
        for (int id = 9711; id <= 9713; id++) {
            AppApplication.getInstance().getNotificationWillShowInForegroundHandler().notificationWillShowInForeground(
                    new OSNotificationReceivedEvent(new OSNotification("uuid-" + id, id, "Exam dates " + id, "Updated", payload)));
        }
        // The open list reloads (as on resume): the worker reads the rows, and only the main thread puts them in the adapter's list.
        ((NotificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.host_container)).fetchDataFromDB();
        awaitWorker();
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil("reloaded", () -> list.getAdapter().getItemCount() == 3 && !noData.isShown());
        db.updateNotificationReadStatus("uuid-9713", 9713, null);
        home.finish();

        new ResultNotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(notification));
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        HomeActivity routed = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().visible().get();
        assertOpensCurrentAffairs(shadowOf(routed).getNextStartedActivity());
        assertEquals("Notifications (2)", notificationsEntry(routed));

        // A type-2 payload names its category by id (res main_cat_id): 80 is the current-affairs list.
        AppNotificationHandler.open(routed, new JSONObject("{\"type\":2,\"cat_id\":80,\"id\":1001}"));
        assertEquals(CategoryActivity.class.getName(), shadowOf(routed).getNextStartedActivity().getComponent().getClassName());

        // A category list (nv_one 7) or article (nv_one 8) of a type with no screen (99) opens nothing.
        shadowOf(routed).clearNextStartedActivities();
        for (int nvOne : new int[]{7, 8}) {
            AppNotificationHandler.open(routed, new JSONObject("{\"type\":5,\"nv_one\":" + nvOne + ",\"Title\":\"Quiz\",\"cat_id\":80,\"Category_Type\":99}"));
        }
        assertNull(shadowOf(routed).getNextStartedActivity());
    }

    /** Waits until the worker has run what was queued on it, while the main thread runs nothing. */
    private static void awaitWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.getInstance().executeAsync(() -> {
            done.countDown();
            return null;
        });
        done.await();
    }

    /** Home's Notifications entry once the unread count that Home reads on its worker has arrived. */
    private static String notificationsEntry(HomeActivity home) {
        boolean[] read = {false};
        TaskRunner.getInstance().executeAsync(() -> null, unused -> read[0] = true);
        waitUntil("unread count", () -> read[0]);
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.home_menu_notification).getTitle().toString();
    }

    private static void assertOpensCurrentAffairs(Intent intent) {
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(80, ((CategoryProperty) intent.getSerializableExtra("cat_property")).getId());
    }

    private static boolean bold(TextView text) {
        return (text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0) || text.getPaint().isFakeBoldText();
    }
}
