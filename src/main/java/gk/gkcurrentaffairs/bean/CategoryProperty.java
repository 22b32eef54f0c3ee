/*
 * Mutable category-screen descriptor that adds its own ids, image URL, position and flags to the
 * fields it inherits from MCQCategoryProperty. It is Serializable so it can be passed between
 * screens. getClone lets a caller change a copy without touching the original, though any mutable
 * objects it references stay shared.
 */
package gk.gkcurrentaffairs.bean;

import com.mcq.bean.MCQCategoryProperty;

import java.io.Serializable;

/**
 * The "cat_property" payload that describes a category screen: id, title, host alias, image,
 * type (Constants.CATEGORY_TYPE_*) and display flags. Title, host, image id, sub-category,
 * see-answer and query come from MCQCategoryProperty.
 */
public class CategoryProperty extends MCQCategoryProperty implements Serializable, Cloneable {

    private int id;
    private String imageUrl;
    /**
     * Position of the category within its list.
     */
    private int position;
    private int type;
    /**
     * Display flag for showing content in a web view.
     */
    private boolean webView;
    private boolean date;
    /**
     * Sub-category id, kept apart from id.
     */
    private int subCatId;

    /**
     * A shallow copy.
     */
    public CategoryProperty getClone() {
        // Implementing Cloneable makes Object.clone succeed, so the catch only turns the checked
        // exception into an unchecked IllegalStateException.
        try {
            return (CategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isWebView() {
        return webView;
    }

    public void setWebView(boolean webView) {
        this.webView = webView;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }
}
