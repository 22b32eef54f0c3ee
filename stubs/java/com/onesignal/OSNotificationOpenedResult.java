// Stand-in for the OneSignal push SDK 4.x (com.onesignal): a tapped notification.
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    /** Stand-in only: lets tests build a result. */
    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
