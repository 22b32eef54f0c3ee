/*
 * Plain data holder for one stored notification. The foreground handler fills it from an incoming
 * push and hands it to DbHelper.insertNotification. uuid is the push service's notification id and
 * is the key checked for duplicates before insert. notificationId is the Android notification id.
 */
package gk.gkcurrentaffairs.model;

/**
 * A stored push notification (table notification_data). On insert updatedAt holds epoch
 * milliseconds; read back it holds the display date.
 */
public class NotificationItem {

    private int id;
    private int notificationId;
    private String title;
    private String body;
    private String updatedAt;
    /**
     * The payload's "type" value; 0 when there is no payload or the key is missing.
     */
    private int notificationType;
    /**
     * The whole additional-data payload as JSON text, or null when the push had none.
     */
    private String jsonData;
    /**
     * The payload's "id" value; 0 when there is no payload or the key is missing.
     */
    private int itemId;
    private String uuid;
    private boolean read;

    public void setId(int id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
