package gk.gkcurrentaffairs.bean;

/**
 * A server category row from get-home-data, stored in category_list as
 * cat_id=parent_id, sub_cat_id=id, with its categoryType.
 */
public class CatBean {

    private int id;
    private int parent_id;
    private String title;
    private String image;
    private int categoryType;

    public CatBean() {
    }

    public CatBean(String title, int id, int parentId) {
        this.title = title;
        this.id = id;
        this.parent_id = parentId;
    }

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getCategoryType() {
        return categoryType;
    }
}
