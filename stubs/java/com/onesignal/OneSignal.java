// Stand-in for the OneSignal push SDK 4.x (com.onesignal): no push service, so the handlers the app registers are never called.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    /** No push service to start. */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String id) {
    }

    /** No push service delivers a tap to it. */
    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
    }

    /** No push service delivers a notification to it. */
    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
    }

    /** No push server to tag the device on. */
    public static void sendTag(String key, String value) {
    }

    /** The device never registers here, so there is no device state. */
    public static OSDeviceState getDeviceState() {
        return null;
    }
}
