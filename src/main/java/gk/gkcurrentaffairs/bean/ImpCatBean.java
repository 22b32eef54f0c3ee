package gk.gkcurrentaffairs.bean;

/**
 * The id of an important-update article.
 */
public class ImpCatBean {

    private int id;

    public int getId() {
        return id;
    }
}
