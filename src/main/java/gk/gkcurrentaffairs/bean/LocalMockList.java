/*
 * Read-only header of an offline mock test, carrying its ids, title and download state.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An offline mock-test header from gk-mock-list.
 */
public class LocalMockList {

    private int id;
    private int catId;
    private int subCatId;
    private String title;
    /**
     * An int flag rather than a boolean.
     */
    private int isDownloaded;

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public int getIsDownloaded() {
        return isDownloaded;
    }
}
