// Stand-in for the OneSignal push SDK 4.x (com.onesignal): a notification arriving while the app is in the foreground.
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;

    /** Stand-in only: lets tests build an event. */
    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Real SDK: shows the notification (null: shows none). No notification tray here. */
    public void complete(OSNotification notification) {
    }
}
