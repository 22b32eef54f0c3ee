/*
 * Shows the settings menu as a list built from a string array and a matching icon array, then maps
 * each tapped position to one action. The actions are: refresh the remote config (only when
 * online), open the privacy policy in the in-app browser, open language settings, or open the
 * video ad sound settings. The response callback hides any progress dialog and shows a success or
 * error toast.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsSDK;
import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SettingActivity extends PageAdsAppCompactActivity implements CategoryListAdapter.OnCustomClick, SupportUtil.OnCustomResponse {

    private static final String POLICY_URL = "https://app.example/privacy-policy";
    /**
     * Index-matched with the entries of R.array.setting; that array must not have more entries
     * than this one, or initDataSets throws at img[i].
     */
    private int[] img = {
            R.drawable.help,
            R.drawable.privacy_policy,
            android.R.drawable.presence_audio_busy,
            R.drawable.bg_action_translate,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setUpToolBar();
        initDataSets();
        initView();
    }

    private void setUpToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Ads are loaded into the ll_ad container.
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    private void initDataSets() {
        String itemNames[] = getResources().getStringArray(R.array.setting);
        ArrayList<CategoryBean> categoryList = new ArrayList<>(itemNames.length);
        for (int i = 0; i < itemNames.length; i++) {
            CategoryBean bean = new CategoryBean();
            bean.setCategoryName(itemNames[i]);
            bean.setCategoryImage(img[i]);
            // The id equals the list index; the switch in onCustomItemClick relies on this same
            // order.
            bean.setCategoryId(i);
            categoryList.add(bean);
        }
        setUpList(categoryList);
    }

    private void initView() {

    }

    private void setUpList(ArrayList<CategoryBean> categoryList) {
        RecyclerView mRecyclerView = findViewById(R.id.itemsRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        CategoryListAdapter mAdapter = new CategoryListAdapter(this, categoryList, this, R.layout.item_list_image_text, R.layout.ads_native_unified_card);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        switch (position) {
            case 0:
                // Without a connection, the refresh is not attempted and only a connection toast
                // is shown.
                if (SupportUtil.isNotConnected(SettingActivity.this)) {
                    SupportUtil.showToastInternet(SettingActivity.this);
                    return;
                }
                SupportUtil.showToastCentre(SettingActivity.this, "Refreshing");
                AppApplication.getInstance().getConfigManager().refreshConfig();
                break;
            case 1:
                Intent intent = new Intent(this, BrowserActivity.class);
                // The page address comes from a string resource and is passed as the "data" extra,
                // which BrowserActivity receives together with the title.
                intent.putExtra("data", getString(R.string.privacy_policy_url));
                intent.putExtra("Title", "Privacy Policy");
                startActivity(intent);
                break;
            case 2:
                SettingLanguageActivity.open(SettingActivity.this);
                break;
            case 3:
                // The ad SDK may not be set up yet, so its settings open only when an instance
                // exists.
                if (AdsSDK.getInstance() != null) {
                    AdsSDK.getInstance().showVideoAdsMutedSettings(this);
                }
                break;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomResponse(boolean isSuccess) {
        // Dismisses the progress dialog before the toast reports the result.
        BaseUtil.hideDialog();
        Toast.makeText(SettingActivity.this, isSuccess ? "Congrats, Network is Reset." : "Error, Please try later", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        SupportUtil.OnCustomResponse.super.onRetry(retry);
    }
}
