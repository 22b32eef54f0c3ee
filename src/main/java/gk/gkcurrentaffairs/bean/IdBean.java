package gk.gkcurrentaffairs.bean;

/**
 * An article id with its sub-category id.
 */
public class IdBean {

    private int id;
    private int categoryId;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
