// Stand-in for the quiz SDK (com.mcq): everything MCQSdk.openMockTest(Activity, MCQTestProperty) needs.
package com.mcq.bean;

import java.io.Serializable;

public class MCQTestProperty implements Serializable {

    private int testId;
    private String testTitle;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;

    public int getTestId() {
        return testId;
    }

    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    /** The stand-in always opens the test, never its result. */
    public MCQTestProperty setResult(boolean result) {
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }
}
