/*
 * Mutable row model for the Important Updates list; it extends BaseAdModelClass so ad rows can sit
 * among articles, and is Serializable for passing between screens.
 */
package gk.gkcurrentaffairs.bean;

import com.adssdk.BaseAdModelClass;
import java.io.Serializable;

/**
 * A row of the Important Updates list; modelId 1 marks an ad.
 */
public class ImpCatListBean extends BaseAdModelClass implements Serializable {

    private int id;
    private String title;
    /**
     * desc has a setter but no getter here, so this class gives no way to read it back.
     */
    private String desc;
    private String date;
    /**
     * Read and favourite are local flags that the list sets on each row.
     */
    private boolean read;
    private boolean fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
