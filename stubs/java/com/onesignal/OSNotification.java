// Stand-in for the OneSignal push SDK 4.x (com.onesignal): a received notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final String notificationId;
    private final int androidNotificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    /** Stand-in only: lets tests build a notification. */
    public OSNotification(String notificationId, int androidNotificationId, String title, String body, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** The payload's custom data (the same, mutable object on every call); may be null. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
