// Stand-in for the paid mock-test module (gk.mokerlib.paid): always unpaid; its screens say the content is not purchased.
package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;

import gk.mokerlib.paid.activity.PaidContentActivity;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;

public class MockerPaidSdk {

    private final Context context;
    private boolean english;

    public interface InitOperationListener {
        void onInitOperations();
    }

    private MockerPaidSdk(Context context) {
        this.context = context;
    }

    public static MockerPaidSdk newInstance(Context context) {
        return new MockerPaidSdk(context);
    }

    /**
     * This setter and the ones below it, except setLanguage, discard their argument and only
     * return this for chaining.
     */
    public MockerPaidSdk setProfileBookmarkViewVisible(boolean visible) {
        return this;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disable) {
        return this;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        return this;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        return this;
    }

    public MockerPaidSdk setLanguage(boolean isEnglish) {
        this.english = isEnglish;
        return this;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        return this;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback callback) {
        return this;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback callback) {
        return this;
    }

    public MockerPaidSdk setInitOperationListener(InitOperationListener listener) {
        return this;
    }

    /**
     * Only the language flag is kept, and it is appended to the detail text, giving "Id:
     * 5\nLanguage: Hindi" when setLanguage was never called.
     */
    private String language() {
        return "\nLanguage: " + (english ? "English" : "Hindi");
    }

    public void open(int id) {
        PaidContentActivity.open(context, "Advance MCQ", "Id: " + id + language());
    }

    public void openPackageActivity(Activity activity, String title, int catId) {
        PaidContentActivity.open(activity, title, "Category id: " + catId + language());
    }

    public void openSubscriptionPlan(Context context) {
        PaidContentActivity.open(context, "Subscription plans", "No plan is active.");
    }

    public void openSubscriptionPlanDesc(Context context, String text, int id) {
        PaidContentActivity.open(context, "Subscription plan", "Plan id: " + id + "\n" + text);
    }

    public void openExamDetail(Context context, int id, boolean flag) {
        PaidContentActivity.open(context, "Exam detail", "Exam id: " + id + language());
    }

    public void openExamPage(Activity activity) {
        PaidContentActivity.open(activity, "Exams", language().trim());
    }

    public void openExamPage(Activity activity, int id) {
        PaidContentActivity.open(activity, "Exams", "Exam id: " + id + language());
    }
}
