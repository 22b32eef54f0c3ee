/*
 * Offers notes, MCQ and PDF entries built from a server category list passed in the intent. Each
 * click picks that category type's bean from the list and builds a new CategoryProperty from it,
 * copying flags and host from the incoming property. It then opens the matching screen. If the
 * intent lacks a ServerCatListBean, the screen shows an error toast and backs out. A type with no
 * matching bean makes its click do nothing.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqPdfActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private ServerCatListBean serverCatList;
    private CategoryProperty property;
    private String imageUrl;

    /**
     * The id and image name come from the bean, while the title comes from the list as a whole.
     * The image URL is the "image" extra with the bean's image appended, so prefix "p/" and image
     * "a.png" give "p/a.png". The subCat, host and seeAnswer values are copied from the incoming
     * property, so the cat_property extra must have been present.
     */
    private CategoryProperty getCategoryProperty(ServerCatBean catBean) {
        CategoryProperty property = new CategoryProperty();
        property.setId(catBean.getId());
        property.setTitle(serverCatList.getTitle());
        property.setImageResId(R.drawable.place_holder_cat);
        property.setImageUrl(imageUrl + catBean.getImage());
        property.setSubCat(this.property.isSubCat());
        property.setWebView(true);
        property.setHost(this.property.getHost());
        property.setSeeAnswer(this.property.isSeeAnswer());
        return property;
    }

    // Returns the last bean of the given category type
    private ServerCatBean getServerCatBean(int type) {
        ServerCatBean result = null;
        // Skips a null list, null entries and null types. Every match overwrites the previous one,
        // and the method returns null when nothing matches. getCategoryType is unboxed for the
        // comparison, so values are compared, not references.
        if (serverCatList != null && serverCatList.getCatBeans() != null && serverCatList.getCatBeans().size() > 0) {
            for (ServerCatBean catBean : serverCatList.getCatBeans()) {
                if (catBean != null && catBean.getCategoryType() != null && catBean.getCategoryType() == type) {
                    result = catBean;
                }
            }
        }
        return result;
    }

    private void initDataFromIntent() {
        // instanceof is false for a missing extra, so then all three fields stay null and the else
        // branch below runs.
        if (getIntent().getSerializableExtra("cat_server_data") instanceof ServerCatListBean) {
            serverCatList = (ServerCatListBean) getIntent().getSerializableExtra("cat_server_data");
            property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            imageUrl = getIntent().getStringExtra("image");
        }
        if (serverCatList != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(serverCatList.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(serverCatList.getTitle());
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            // onCreate still goes on to initView after this, although clicks then find no beans
            // and do nothing.
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_mcq).setOnClickListener(this);
        findViewById(R.id.ll_pdf).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class activityClass = null;
        ServerCatBean catBean = null;
        switch (v.getId()) {
            case R.id.ll_pdf:
                activityClass = PDFListActivity.class;
                catBean = getServerCatBean(Constants.CATEGORY_TYPE_PDF);
                break;

            case R.id.ll_notes:
                activityClass = SupportUtil.getCategoryActivityClass(this);
                catBean = getServerCatBean(Constants.CATEGORY_TYPE_ARTICLE);
                break;

            case R.id.ll_mcq:
                activityClass = SupportUtil.getMockCategoryActivityClass(this);
                catBean = getServerCatBean(Constants.CATEGORY_TYPE_MOCK);
                break;
        }

        // Both a target screen and a bean of the matching type are required; a list lacking that
        // type leaves the click silent.
        if (activityClass != null && catBean != null) {
            Intent intent = new Intent(this, activityClass);
            intent.putExtra("cat_property", getCategoryProperty(catBean));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq_pdf);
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
