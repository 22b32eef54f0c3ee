// Stand-in for the quiz SDK (com.mcq): description of a quiz category handed to its screens.
package com.mcq.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MCQCategoryProperty implements Serializable {

    private int catId;
    private String title;
    private int imageResId;
    private HashMap<Integer, int[]> imageRes;
    private boolean subCat;
    private String host;
    private boolean seeAnswer;
    private String query;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    /** Id of the category screen: catId here; the app's subclass keeps its own id. */
    public int getId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public void setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    /** SQL selection of the stored questions (mcq_list) this category opens. */
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
