/*
 * Offers a two-way choice for a subject: notes opens SubCatActivity and MCQ opens
 * MCQSubCategoryActivity. Both routes map the property's position to a child id in the stored
 * NOTES_CAT_ID or MOCK_CAT_ID array, and use element 0 of that array as the parent id. Without a
 * CategoryProperty extra, the screen shows an error toast and backs out.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.activity.MCQSubCategoryActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqOnlyActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private CategoryProperty categoryProperty;
    private int parentId;

    private void initDataFromIntent() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        parentId = getIntent().getIntExtra("cat_id", 0);
        if (categoryProperty != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());

        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            // initView still runs after this in onCreate, and any later click would read the null
            // categoryProperty.
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_mcq).setOnClickListener(this);
    }

    /**
     * Works on a clone so the MCQ route's id and subcategory changes do not touch
     * categoryProperty. For example, position 3 gives subCatId MOCK_CAT_ID[3] and id
     * MOCK_CAT_ID[0].
     */
    private void openMCQSubCatList() {
        int subCategoryId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[categoryProperty.getPosition()];
        parentId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0];
        CategoryProperty mcqProperty = categoryProperty.getClone();
        mcqProperty.setId(parentId);
        mcqProperty.setSubCat(false);
        mcqProperty.setSubCatId(subCategoryId);

        Intent intent = new Intent(this, MCQSubCategoryActivity.class);
        intent.putExtra("cat_property", mcqProperty);
        startActivity(intent);
    }

    /**
     * Only the notes branch assigns intent; the MCQ branch starts its own screen, so the shared
     * extras block below is skipped for it.
     */
    @Override
    public void onClick(View v) {
        int idCat = 0;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_notes:
                intent = new Intent(this, SubCatActivity.class);
                idCat = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[categoryProperty.getPosition()];
                parentId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[0];
                // Unlike the MCQ route, this sets the parent id on categoryProperty itself, and
                // the changed object is what gets sent on.
                categoryProperty.setId(parentId);
                break;

            case R.id.ll_mcq:
                openMCQSubCatList();
                break;
        }

        if (intent != null) {
            intent.putExtra("cat_property", categoryProperty);
            intent.putExtra("cat_id", parentId);
            // "cat_id" carries the parent notes id and "data" carries the subject's own notes id.
            intent.putExtra("data", idCat);
            intent.putExtra("image", categoryProperty.getImageResId());
            intent.putExtra("Title", categoryProperty.getTitle());
            intent.putExtra("_Click_Article", false);
            intent.putExtra("web_view", true);// enable Web view
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq_only);
        initDataFromIntent();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
