/*
 * Mutable row model shared by article, PDF and quiz lists, and HomeBean extends it for detail
 * pages. It extends BaseAdModelClass so ad slots can sit in the same list, and is Serializable so
 * rows can go into Intents or Bundles.
 */
package gk.gkcurrentaffairs.bean;

import com.adssdk.BaseAdModelClass;
import java.io.Serializable;

/**
 * A list row (article, PDF or quiz entry) filled from the local tables; modelId 1 marks an ad slot.
 */
public class ListBean extends BaseAdModelClass implements Serializable {

    private int id;
    private String text;
    private String title;
    private String desc;
    private String date;
    /**
     * Sub-category the row belongs to.
     */
    private int subCatId;
    private boolean fav;
    /**
     * Named trueFlag because true is a Java keyword; it is exposed as isTrue and setTrue.
     */
    private boolean trueFlag;
    /**
     * pos keeps the row's position alongside its data.
     */
    private int pos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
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

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isTrue() {
        return trueFlag;
    }

    public void setTrue(boolean trueFlag) {
        this.trueFlag = trueFlag;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
