// Stand-in for the quiz SDK (com.mcq): the mock-test screen, shows the test and its stored question count.
package com.mcq.activity;

import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;

public class MCQMockTestActivity extends MCQScreenActivity {

    public static final String EXTRA_BEAN = "mock_bean";
    public static final String EXTRA_TEST_ID = "test_id";

    private MCQMockHomeBean getBean() {
        Object bean = getIntent().getSerializableExtra(EXTRA_BEAN);
        return bean instanceof MCQMockHomeBean ? (MCQMockHomeBean) bean : null;
    }

    @Override
    protected String getScreenTitle() {
        MCQMockHomeBean bean = getBean();
        return titleOr(bean != null ? bean.getTitle() : null);
    }

    @Override
    protected String getDetails() {
        MCQCategoryProperty property = getProperty();
        MCQMockHomeBean bean = getBean();
        String query = property != null ? property.getQuery() : null;
        int testId = getIntent().getIntExtra(EXTRA_TEST_ID, bean != null ? bean.getId() : 0);
        return "Category id: " + (property != null ? property.getCatId() : 0)
                + "\nTest id: " + testId
                + "\nQuestions: " + count("mcq_list", query)
                + (bean != null ? "\nTime: " + bean.getTestTime() + " min, marks per question: " + bean.getQuestMarks() : "");
    }
}
