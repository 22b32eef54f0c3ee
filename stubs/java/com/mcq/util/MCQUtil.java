// Stand-in for the quiz SDK (com.mcq): builds the category property handed to its screens.
package com.mcq.util;

import com.mcq.bean.MCQCategoryProperty;

public class MCQUtil {

    /** A copy of src (read through its getters) with catId and the SQL selection query set. */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty src, int catId, String query) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        if (src != null) {
            property.setTitle(src.getTitle());
            property.setHost(src.getHost());
            property.setImageResId(src.getImageResId());
            property.setImageRes(src.getImageRes());
            property.setSubCat(src.isSubCat());
            property.setSeeAnswer(src.isSeeAnswer());
        }
        property.setCatId(catId);
        property.setQuery(query);
        return property;
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setCatId(catId);
        return property;
    }
}
