/*
 * Mutable node of the category tree that carries its own fields and a list of child
 * ServerCatBeans, and can be built in code through its setters.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the sub-category tree from get-subcategories-tree, with its children.
 */
public class ServerCatListBean implements Serializable {

    private int id;
    private int parentId;
    private String title;
    private String image;
    /**
     * A primitive int, so a missing type reads as 0 here, unlike the nullable Integer in child
     * nodes.
     */
    private int categoryType;
    /**
     * ranking has no setter, so a node built in code keeps 0.
     */
    private int ranking;
    /**
     * Child nodes; this is null when the server sends none.
     */
    private List<ServerCatBean> catBeans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getRanking() {
        return ranking;
    }

    public List<ServerCatBean> getCatBeans() {
        return catBeans;
    }

    public void setCatBeans(List<ServerCatBean> catBeans) {
        this.catBeans = catBeans;
    }
}
