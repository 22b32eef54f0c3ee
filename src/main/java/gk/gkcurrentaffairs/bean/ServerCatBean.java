/*
 * Read-only child node of the category tree; it is Serializable so it can be carried with its
 * parent node.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

/**
 * A child node of the sub-category tree; categoryType may be absent (null).
 */
public class ServerCatBean implements Serializable {

    private int id;
    private int parentId;
    private int ranking;
    /**
     * A boxed Integer that is null when the key is absent; unboxing null throws
     * NullPointerException, so callers must check it first.
     */
    private Integer categoryType;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRanking() {
        return ranking;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
