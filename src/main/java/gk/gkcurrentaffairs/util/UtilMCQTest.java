/*
 * Opens a mock test once the app's MCQ test handler reports it ready. onMcqOpen gives the handler
 * a filter on category id and mock test id, plus a download callback. When that callback reports
 * true, openMcqPage builds a fixed category property and mock bean and launches the test through
 * the MCQ SDK. It then passes the attempted and downloaded columns to upDateMockDb for the same
 * test and category.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;

import com.helper.callback.NetworkListener;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

public class UtilMCQTest {

    /**
     * Fixed settings: answers hidden, no sub-categories, and the same host string that onMcqOpen
     * passes to the handler.
     */
    private static MCQCategoryProperty getCategoryProperty(int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setCatId(catId);
        property.setTitle("Test");
        property.setImageResId(R.drawable.mock_test);
        property.setSubCat(false);
        property.setHost("gk_main_host");
        property.setSeeAnswer(false);
        return property;
    }

    /**
     * Time, total marks and negative marking are all zero; Integer.parseInt throws
     * NumberFormatException if the question-marks constant is not numeric.
     */
    private static MCQMockHomeBean getMockHomeBean(int subCatId, int testId) {
        final MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(testId);
        bean.setSubCatId(subCatId);
        bean.setTitle("Test");
        bean.setSeeAnswer(false);
        bean.setSync(true);
        bean.setInstruction(AppConstant.DEFAULT_INSTRUCTION);
        bean.setTestTime(0);
        bean.setTestMarks(0);
        bean.setNegativeMarking(0);
        bean.setQuestMarks(Integer.parseInt(AppConstant.DEFAULT_QUEST_MARKS));
        return bean;
    }

    /**
     * For example, catId 5 and testId 12 give "<cat column>=5 AND <mock test column>=12"; int
     * values need no quoting.
     */
    private static String getQuery(int catId, int testId) {
        return DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + testId;
    }

    public static void onMcqOpen(int catId, int testId, final Activity activity, final int subCatId) {
        AppApplication.getInstance().getMcqTestHandler().handleNormalMCQ(testId, catId, getQuery(catId, testId), subCatId, activity, "gk_main_host", new MCQTest.Download() {
            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Falls back to the interface's default retry handling
                MCQTest.Download.super.onRetry(retry);
            }

            @Override
            public void openMCQ(boolean open) {
                // When open is false, no page opens and the database update in openMcqPage is
                // skipped.
                if (open)
                    openMcqPage(catId, testId, getMockHomeBean(subCatId, testId), activity);
            }
        });
    }

    private static void openMcqPage(int catId, int testId, MCQMockHomeBean bean, Activity activity) {
        if (bean != null) {
            MCQCategoryProperty property = getCategoryProperty(catId);
            MCQTestProperty testProperty = new MCQTestProperty().setTestId(bean.getId()).
                    setTestTitle(bean.getTitle()).
                    setMockBean(bean).setResult(false).
                    setCategoryProperty(MCQUtil.getCatProperty(property, property.getCatId(), getQuery(catId, testId)));

            AppApplication.getInstance().getMCQSdk().openMockTest(activity, testProperty);
        }
        // Runs even when bean is null.
        AppApplication.getInstance().getMcqTestHandler().upDateMockDb(testId, catId, DbHelper.COLUMN_ATTEMPTED, DbHelper.COLUMN_DOWNLOADED);
    }


}
