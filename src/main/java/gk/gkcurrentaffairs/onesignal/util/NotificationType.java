/*
 * Integer codes for a notification's type. AppNotificationHandler.open handles codes 1 to 3, and
 * TYPE_DEFAULT (0) does nothing.
 */
package gk.gkcurrentaffairs.onesignal.util;

public interface NotificationType {
    int TYPE_DEFAULT = 0;
    int TYPE_HOME_PAGE_SPOKEN = 1;
    int TYPE_BOTTOM_TABS = 2;
    int TYPE_TODAY_LESSON_GRAMMAR_ARTICLE = 3;
    int TYPE_EDITORIAL_ARTICLE = 4;
    int TYPE_YOUTUBE_OUTSIDE = 5;
    int TYPE_BROWSER_OUTSIDE = 6;
    int TYPE_BROWSER_IN_APP = 7;
    int TYPE_PLAY_STORE_OTHER_APP_OUTSIDE = 8;
    int TYPE_PLAY_HOME_PAGE_GOVT = 9;
}
