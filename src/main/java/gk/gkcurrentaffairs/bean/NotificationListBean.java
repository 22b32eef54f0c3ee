/*
 * Write-only record: it has setters and no getters, so values stored in it cannot be read back
 * through this class.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A row of the legacy notification list; DbHelper.fetchNotificationList fills it and nothing reads it.
 */
public class NotificationListBean {

    private int id;
    private int notificationId;
    private String title;
    private String data;
    private String date;
    /**
     * Whether the notification has been tapped.
     */
    private boolean clicked;

    public void setId(int id) {
        this.id = id;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
