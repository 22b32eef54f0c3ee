/*
 * Mutable tile model that extends BaseAdModelClass so it can sit in ad-mixing lists, and is
 * Serializable so it can travel in an Intent or Bundle. A tile can carry a drawable id, a remote
 * imageUrl or both.
 */
package gk.gkcurrentaffairs.bean;

import com.adssdk.BaseAdModelClass;
import java.io.Serializable;

/**
 * A sub-category tile built from category_list rows; categoryImage is a drawable id (0 for none).
 */
public class CategoryBean extends BaseAdModelClass implements Serializable {

    private int categoryId;
    private String categoryName;
    private int categoryImage;
    /**
     * Remote image for the tile, used as an alternative to the categoryImage drawable.
     */
    private String imageUrl;
    private int categoryType;
    /**
     * Server ranking value kept with the tile.
     */
    private int ranking;
    /**
     * rawData has a getter but no setter, so it stays null unless it is filled reflectively.
     */
    private String rawData;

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

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRawData() {
        return rawData;
    }
}
