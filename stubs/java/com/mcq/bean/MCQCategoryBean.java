// Stand-in for the quiz SDK (com.mcq): one quiz sub-category row from fetchMockCategoryList.
package com.mcq.bean;

import java.io.Serializable;

public class MCQCategoryBean implements Serializable {

    private int categoryId;
    private String categoryName;
    private String imageUrl;
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /** Image path as stored (may be relative), or null. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Fallback drawable id when there is no image url. */
    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
