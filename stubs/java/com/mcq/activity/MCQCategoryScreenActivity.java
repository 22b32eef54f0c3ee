// Stand-in for the quiz SDK (com.mcq): a quiz category screen showing the category it was handed.
package com.mcq.activity;

import com.mcq.bean.MCQCategoryProperty;

public abstract class MCQCategoryScreenActivity extends MCQScreenActivity {

    @Override
    protected String getScreenTitle() {
        MCQCategoryProperty property = getProperty();
        return titleOr(property != null ? property.getTitle() : null);
    }

    @Override
    protected String getDetails() {
        MCQCategoryProperty property = getProperty();
        int catId = getIntent().getIntExtra("cat_id", property != null ? property.getId() : 0);
        String id = String.valueOf(catId);
        return "Category id: " + catId
                + "\nHost: " + (property != null ? property.getHost() : null)
                + "\nMock tests stored: " + count("mcq_test_list", "cat_id=? OR sub_cat_id=?", id, id)
                + "\nQuestions stored: " + count("mcq_list", "cat_id=? OR sub_cat_id=?", id, id);
    }
}
