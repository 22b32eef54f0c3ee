/*
 * Acts as a hub for one subject, offering notes, study, training, challenge and play entries that
 * each open a different screen for the subject's category id. The subject index comes from a
 * CategoryProperty extra or from a plain position extra. positionMargin is 0 with a property and
 * AppConstant.POSITION_MARGIN_MIDDLE without one, and position minus that margin indexes the
 * stored MOCK_CAT_ID and NOTES_CAT_ID arrays. onCreate must run initDataFromArg before
 * initDataObjects, which reads position and may forward straight to a category screen when the
 * launching intent set the Category flag. Clicks act only when a CategoryProperty was supplied,
 * and they change that shared property in place before passing it on.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMCQActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    /**
     * positionMargin is subtracted from position to get the index into the stored id arrays;
     * initDataObjects resets it according to whether a CategoryProperty arrived.
     */
    private int position, positionMargin = AppConstant.POSITION_MARGIN_MIDDLE;
    private String host, title, query;
    private int catId;
    private DbHelper dbHelper;
    private int idSec, selectedCatId;
    private boolean isServerOne;
    private CategoryProperty categoryProperty;

    /**
     * The "data" boolean extra is derived from position. Without a property, position minus margin
     * above 3 gives false; otherwise the mock category screen always gets true, and other screens
     * get true only when position equals the margin. With a property, the threshold is tested
     * against the raw position. Example: a property with position 2 and margin 0 sends false to
     * the notes screen, because 2 - 0 is not 0, while position 0 sends true.
     */
    private void callNextAct(Class activityClass, int catId, boolean isCategory, int clickArticle) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", this.title);
        intent.putExtra("position", this.position);
        intent.putExtra("web_view", true);


        if (categoryProperty == null) {
            if (position - positionMargin > 3) {
                intent.putExtra("data", false);
            } else {
                if (activityClass == SupportUtil.getMockCategoryActivityClass(this)) {
                    intent.putExtra("data", true);
                } else {
                    intent.putExtra("data", (position - positionMargin == 0));
                }
            }
        } else if (categoryProperty != null) {
            if (position > 3) {
                intent.putExtra("data", false);
            } else {
                if (activityClass == SupportUtil.getMockCategoryActivityClass(this)) {
                    intent.putExtra("data", true);
                } else {
                    intent.putExtra("data", (position - positionMargin == 0));
                }
            }
        }

        intent.putExtra("cat_id", catId);
        intent.putExtra("Category", isCategory);
        intent.putExtra("_Click_Article", clickArticle);
        startActivity(intent);
    }


    /**
     * Builds test settings with no negative marking, 1 mark per question, answers visible, and
     * test time and total marks of 0, tied to the current subject's title and catId.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean homeBean = new MCQMockHomeBean();
        homeBean.setNegativeMarking(0);
        homeBean.setTestMarks(0);
        homeBean.setSeeAnswer(true);
        homeBean.setTestTime(0);
        homeBean.setQuestMarks(1);
        homeBean.setTitle(title);
        homeBean.setId(catId);
        return homeBean;
    }

    private void handleMCQ() {
        // The selection compares the category id column with catId. For example, catId 42 gives
        // COLUMN_CAT_ID followed by "=42".
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
        // Reads the host from categoryProperty, so this must only be reached when a property
        // exists; onClick is its only caller and checks that. On success the test opens, a failed
        // download does nothing here, and a retry is handed to the interface's default behaviour.
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isSuccess, String query) {
                if (isSuccess) {
                    openMCQActivity(query);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                MCQTest.DownloadWithQuery.super.onRetry(retry);
            }
        });
    }

    private void initDataForUnStructure() {
        // Defaults to 6 when no "position" extra is present, and indexes main_cat_name directly.
        position = getIntent().getIntExtra("position", 6);
        title = getResources().getStringArray(R.array.main_cat_name)[position];
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initDataObjects() {
        if (categoryProperty != null) {
            positionMargin = 0;
        } else {
            positionMargin = AppConstant.POSITION_MARGIN_MIDDLE;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        dbHelper = AppApplication.getInstance().getDBObject();
        // Index is position minus margin; a subject whose index falls outside the stored
        // MOCK_CAT_ID array throws here during onCreate.
        catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin];
        // Only the English mock test id switches isServerOne off, which selects the
        // translater_host key instead of gk_main_host.
        isServerOne = (catId != AppConstant.ENGLISH_MOCK_TEST_ID);
        host = isServerOne ? "gk_main_host" : "translater_host";
        // When launched with Category set, the hub forwards at once and passes the incoming
        // _Click_Article value through. If the incoming cat_id equals this subject's mock id, the
        // mock category screen opens; otherwise the notes category screen opens with the subject's
        // notes id.
        if (getIntent().getBooleanExtra("Category", false)) {
            int clickArticle = getIntent().getIntExtra("_Click_Article", 0);
            // Local catId shadows the field, so the field keeps the mock id computed above.
            int catId = getIntent().getIntExtra("cat_id", 0);
            if (SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin] == catId) {
                callNextAct(SupportUtil.getMockCategoryActivityClass(this), SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin], true, clickArticle);
            } else {
                callNextAct(SupportUtil.getCategoryActivityClass(this), SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[position - positionMargin], true, clickArticle);
            }
        }
    }

    private void initObjects() {
        position = categoryProperty.getPosition();
        title = categoryProperty.getTitle();
    }

    private void initView() {
        findViewById(R.id.ll_study).setOnClickListener(this);
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_training).setOnClickListener(this);
        findViewById(R.id.ll_challenge).setOnClickListener(this);
        findViewById(R.id.ll_play).setOnClickListener(this);
    }

    private void openMCQActivity(String query) {
        // After the mock test opens, the hub finishes, so the back button does not return to it.
        AppApplication.getInstance().openMockTest(categoryProperty, catId, query, getMockHomeBean(), false, true);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Without a CategoryProperty, every click is ignored.
        if (categoryProperty != null) {
            int[] catIds = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID");
            switch (v.getId()) {
                case R.id.ll_notes:// Notes
                    selectedCatId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[position - positionMargin];
                    categoryProperty.setId(selectedCatId);
                    // subCat is cleared unless the chosen notes id equals the first NOTES_CAT_ID
                    // entry; in that case the flag keeps whatever value the property already had.
                    if (categoryProperty.getId() != SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[0]) {
                        categoryProperty.setSubCat(false);
                    }
                    callNextAct(SupportUtil.getCategoryActivityClass(this), selectedCatId, false, 0);
                    break;

                case R.id.ll_study:// Study
                    selectedCatId = catIds[position - positionMargin];
                    Class activityClass = SupportUtil.getMockCategoryActivityClass(this);
                    categoryProperty.setId(selectedCatId);
                    categoryProperty.setSubCat(true);
                    // The host switches to translater_host only when the id matches the second
                    // mock id. Because the property is changed in place, a host set by an earlier
                    // click stays in effect for later clicks.
                    if (categoryProperty.getId() == catIds[1]) {
                        categoryProperty.setHost("translater_host");
                    }
                    callNextAct(activityClass, selectedCatId, false, 0);
                    break;

                case R.id.ll_training:// Training
                    selectedCatId = catIds[position - positionMargin];
                    categoryProperty.setId(selectedCatId);
                    if (categoryProperty.getId() == catIds[1]) {
                        categoryProperty.setHost("translater_host");
                    }
                    // Training and challenge both open SelectCategoryActivity; the "data" extra is
                    // true for training and false for challenge.
                    callNextAct(true, "Training", selectedCatId);
                    break;

                case R.id.ll_challenge:// Challenge

                    selectedCatId = catIds[position - positionMargin];
                    categoryProperty.setId(selectedCatId);
                    if (categoryProperty.getId() == catIds[1]) {
                        categoryProperty.setHost("translater_host");
                    }
                    callNextAct(false, "Challenge", selectedCatId);
                    break;

                case R.id.ll_play:// Play
                    selectedCatId = catIds[position - positionMargin];
                    categoryProperty.setId(selectedCatId);
                    if (categoryProperty.getId() == catIds[1]) {
                        categoryProperty.setHost("translater_host");
                    }
                    // Play downloads the subject's questions first and opens the test from the
                    // download callback.
                    handleMCQ();
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq);
        initDataFromArg();
        initDataObjects();
        initView();
        SupportUtil.initAds(findViewById(R.id.ll_ad), NotesMCQActivity.this, 0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so the level shown reflects any progress made
        // in a screen opened from here; it uses the catId set during onCreate.
        super.onStart();
        ((TextView) findViewById(R.id.play_game)).setText("Current level : " + AppPreferences.getPlayLevel(this, catId));
    }

    /**
     * Overload used by training and challenge; unlike the other callNextAct, it sends no web_view,
     * Category or _Click_Article extras.
     */
    private void callNextAct(boolean isTraining, String label, int id) {
        Intent intent = new Intent(this, SelectCategoryActivity.class);
        intent.putExtra("data", isTraining);
        intent.putExtra("cat_id", id);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", label);
        intent.putExtra("position", this.position);
        startActivity(intent);
    }

}
