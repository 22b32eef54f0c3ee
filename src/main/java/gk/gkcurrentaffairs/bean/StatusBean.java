package gk.gkcurrentaffairs.bean;

/**
 * The status reply of post-user-paid-categories; 1 means synced.
 */
public class StatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
