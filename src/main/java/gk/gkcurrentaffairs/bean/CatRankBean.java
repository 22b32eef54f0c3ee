/*
 * Ranked category from the home payload; it has no setters or constructor, so its fields stay 0 or
 * null unless a JSON mapper fills them reflectively.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A server-ranked category of the home page.
 */
public class CatRankBean {

    private int id;
    private String title;
    private String image;
    private int categoryType;

    public int getId() {
        return id;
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
