/*
 * Handles a tap on a push. It marks the notification read by both of its ids and then starts the
 * splash screen with the payload.
 */
package gk.gkcurrentaffairs.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.onesignal.util.AppNotificationHandler;

import org.json.JSONObject;

/**
 * On a notification tap: marks it read and opens SplashActivity with its payload, which Home
 * then routes.
 */
public class ResultNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // A null result or a result without a notification does nothing.
        OSNotification notification = result != null ? result.getNotification() : null;
        if (notification == null) {
            return;
        }
        JSONObject data = notification.getAdditionalData();
        AppApplication app = AppApplication.getInstance();
        // The read flag is updated before the splash screen opens.
        app.updateNotificationReadStatus(notification.getNotificationId(), notification.getAndroidNotificationId(), data);
        AppNotificationHandler.openSplashActivity(app, data);
    }
}
