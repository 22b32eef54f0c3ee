/*
 * Callback with one no-argument method, run when a notification arrives.
 */
package gk.gkcurrentaffairs.util;

public interface OnNotificationReceived
{
    void onNotificationReceived();
}
