/*
 * Runs when a push arrives while the app is in the foreground. It stores the notification once per
 * uuid. Only when a row was actually inserted does it post a callback to the main thread so that
 * registered listeners refresh. It then always completes the event with the notification so that
 * it is displayed.
 */
package gk.gkcurrentaffairs.onesignal;

import android.os.Handler;
import android.os.Looper;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.model.NotificationItem;
import gk.gkcurrentaffairs.util.DbHelper;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Stores a notification that arrives while the app is open, tells the registered listeners, and
 * lets the notification show.
 */
public class NotificationWillShowInForegroundHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        try {
            // Duplicate deliveries of a stored uuid insert nothing and trigger no listener
            // callback.
            if (notification != null && save(notification)) {
                // Posted to the main looper so the listeners run on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> AppApplication.getInstance().notifyNotificationCallBack());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        event.complete(notification);
    }

    /**
     * Inserts the notification unless its uuid is already stored; true when inserted.
     */
    private boolean save(OSNotification notification) {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        final String uuid = notification.getNotificationId();
        // A one-element array lets the callable record the result, since only effectively final
        // locals can be captured. It is read after callDBFunction returns.
        final boolean[] inserted = {false};
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // isNotificationExist returns true when the uuid is NOT stored yet.
                if (dbHelper.isNotificationExist(uuid)) {
                    JSONObject data = notification.getAdditionalData();
                    NotificationItem item = new NotificationItem();
                    item.setUuid(uuid);
                    item.setNotificationId(notification.getAndroidNotificationId());
                    item.setTitle(notification.getTitle());
                    item.setBody(notification.getBody());
                    // Epoch milliseconds as text at the moment of receipt.
                    item.setUpdatedAt(String.valueOf(System.currentTimeMillis()));
                    item.setJsonData(data != null ? data.toString() : null);
                    // optInt yields 0 when the key is missing or not numeric, matching the
                    // no-payload default.
                    item.setNotificationType(data != null ? data.optInt("type") : 0);
                    item.setItemId(data != null ? data.optInt("id") : 0);
                    dbHelper.insertNotification(item);
                    inserted[0] = true;
                }
                return null;
            }
        });
        return inserted[0];
    }
}
