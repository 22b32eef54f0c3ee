// Stand-in for the OneSignal push SDK 4.x (com.onesignal): no push service; keeps the handlers the app registers (readable by tests).
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;

    /** No push service to start. */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String id) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        notificationWillShowInForegroundHandler = handler;
    }

    /** Stand-in only: the handler the app registered, so a test can deliver a notification tap. */
    public static OSNotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    /** Stand-in only: the handler the app registered, so a test can deliver a received notification. */
    public static OSNotificationWillShowInForegroundHandler getNotificationWillShowInForegroundHandler() {
        return notificationWillShowInForegroundHandler;
    }

    /** No push server to tag the device on. */
    public static void sendTag(String key, String value) {
    }

    /** The device never registers here, so there is no device state. */
    public static OSDeviceState getDeviceState() {
        return null;
    }
}
