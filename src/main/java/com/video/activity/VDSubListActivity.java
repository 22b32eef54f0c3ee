/*
 * Opens a list screen for one video category, using the integer "type" extra to decide how to get
 * that category, and then hosts a fragment for it. onCreate calls initDataFromArgs, which hands
 * off to initDataForType. Each case either fills the vdCategoryData, date and isBookmark fields
 * and calls init, or calls fetchCatDataFromServer, whose callback fills vdCategoryData and then
 * calls init. init packs those fields into the fragment arguments, so they must be set before it
 * runs. Bad input shows a toast and finishes; an empty or failed fetch keeps the screen open with
 * a "No Data" message.
 */
package com.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.model.VDCategoryData;
import com.video.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VDSubListActivity extends PageAdsAppCompactActivity {

    private VDCategoryData vdCategoryData;
    private String date = null;
    private boolean isBookmark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_layout_sub_list);
        initDataFromArgs();
    }

    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0 and closes the screen. The second read's default of 1
            // never applies, because the value is already known to be positive here.
            if (intent.getIntExtra("type", 0) > 0)
                initDataForType(intent.getIntExtra("type", 1), intent);
            else showErrorToastAndClose();
        } else {
            showErrorToastAndClose();
        }
    }

    private void initDataForType(int type, Intent intent) {
        // A type outside 1 to 4 matches no case, so nothing is loaded and the screen stays open
        // with only its layout.
        switch (type) {
            // category passed in the intent
            case 1:
                // The instanceof test also fails on null, so a missing extra or a Serializable of
                // another class closes the screen.
                if (intent.getSerializableExtra("data") != null && intent.getSerializableExtra("data") instanceof VDCategoryData) {
                    vdCategoryData = (VDCategoryData) intent.getSerializableExtra("data");
                    init();
                } else {
                    showErrorToastAndClose();
                }
                break;

            // only the category id is passed, details are loaded from the server
            case 3:
                // Needs a positive id and a live connection before the request is made; otherwise
                // the screen closes instead of waiting.
                if (intent.getIntExtra("category_id", 0) > 0 && SupportUtil.isConnected(this))
                    fetchCatDataFromServer(intent.getIntExtra("category_id", 0));
                else showErrorToastAndClose();
                break;

            // content filtered by date
            case 2:
                if (!SupportUtil.isEmptyOrNull(intent.getStringExtra("date"))) {
                    vdCategoryData = (VDCategoryData) intent.getSerializableExtra("data");
                    date = intent.getStringExtra("date");
                    // This title can be replaced: setupToolbar later writes the category title
                    // over it whenever that title is non-empty.
                    getSupportActionBar().setTitle(date);
                    if(vdCategoryData == null)fetchCatDataFromServer(intent.getIntExtra("category_id", 0));
                    else init();
                } else {
                    showErrorToastAndClose();
                }
                break;

            // bookmarked content
            case 4:
                // No category is passed for bookmarks, so a local one is built with item type 2
                // and a fixed title.
                isBookmark = true;
                vdCategoryData = new VDCategoryData();
                vdCategoryData.setItemType(2);
                vdCategoryData.setTitle("Bookmark");
                init();
                break;

        }

    }

    private void init() {
        // Hides the no-data view in case showNoData ran earlier.
        if (findViewById(R.id.vd_ll_no_data) != null)
            findViewById(R.id.vd_ll_no_data).setVisibility(View.GONE);
        setupToolbar();
        // The fragment class depends on the category's item type; fetched and bookmark categories
        // are both forced to type 2.
        Fragment fragment = SupportUtil.getFragmentForType(vdCategoryData.getItemType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vdCategoryData);
        // Argument keys the fragment reads: the category, a true "type" flag, the date (null
        // unless the date case ran) and the bookmark flag under "ic_bookmark".
        bundle.putBoolean("type", true);
        bundle.putString("date", date);
        bundle.putBoolean("ic_bookmark", isBookmark);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.vd_frameLayout, fragment).commit();

    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty category title keeps the existing title, such as the date set by the date case.
        if (!SupportUtil.isEmptyOrNull(vdCategoryData.getTitle()))
            getSupportActionBar().setTitle(vdCategoryData.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Home acts as back, and the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }

    private void fetchCatDataFromServer(int id) {

        if (VideoContentSdk.getInstance() != null) {
            Map<String, String> params = new HashMap<>(1);
            params.put("id", "" + id);
            VideoContentSdk.getInstance().getConfigManager().getData(0, "video_content", "get-cat-details-by-cat-id", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String data) {
                    if (success && !SupportUtil.isEmptyOrNull(data)) {

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The "data" field is read as a string and parsed as a JSON array, so
                            // a response like {"data":[{...},{...}]} yields two categories, of
                            // which only the first is used.
                            if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                List<VDCategoryData> vdCategoryDataList = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<VDCategoryData>>() {
                                }.getType());
                                if (vdCategoryDataList != null && vdCategoryDataList.size() > 0) {
                                    vdCategoryData = vdCategoryDataList.get(0);
                                    // Forcing type 2 means a fetched category always opens the
                                    // same fragment type, whatever the server sent.
                                    vdCategoryData.setItemType(2);
                                    init();
                                } else {
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON and a Gson mismatch both end in the no-data message,
                            // not in closing the screen.
                            e.printStackTrace();
                            showNoData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoData();
                        }


                    } else {
                        showNoData();
                    }
                }
            });
        } else showNoData();

    }

    private void showNoData() {
        // Does nothing if the layout lacks the no-data container; otherwise it shows the message
        // and hides the progress bar.
        if (findViewById(R.id.vd_ll_no_data) != null) {
            findViewById(R.id.vd_ll_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.vd_tv_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.vd_player_progressbar).setVisibility(View.GONE);
            TextView textView = findViewById(R.id.vd_tv_no_data);
            textView.setText("No Data");
        }
    }

    private void showErrorToastAndClose() {
        SupportUtil.showToastCentre(this, "Error, Please try later...");
        finish();
    }
}
