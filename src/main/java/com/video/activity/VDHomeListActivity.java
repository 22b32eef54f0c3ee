/*
 * Shows the exam list of one video content id. onCreate reads the id and builds the adapter with
 * the exam id last stored for that content id, then fetchExams asks the server once and fills the
 * shared list in its callback. A tap stores the tapped exam's id under the same key, moves the
 * highlight and opens the exam's videos. The stored highlight is kept separately for each content
 * id.
 */
package com.video.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoContentSdk;
import com.video.adapter.OnItemClick;
import com.video.adapter.VDExamAdapter;
import com.video.model.VDCategoryData;
import com.video.util.SupportUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of exams of one video content id (extra "id"), loaded from get-video-categories. The exam
 * opened last is highlighted; a tap opens its videos in VDSubListActivity.
 */
public class VDHomeListActivity extends PageAdsAppCompactActivity implements OnItemClick {

    private static final String PREFS = "vd_new_prefs";
    private final List<VDCategoryData> list = new ArrayList<>();
    private VDExamAdapter adapter;
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_new_layout_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.vd_new_title_exams);
        }
        // A missing extra gives 0, which is still sent to the server as id "0" and keys the
        // highlight as "selected_exam_0".
        contentId = getIntent().getIntExtra("id", 0);
        RecyclerView recyclerView = findViewById(R.id.vd_new_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The highlight starts from the stored exam id, or 0 when nothing was stored yet for this
        // content id.
        adapter = new VDExamAdapter(list, getPrefs().getInt(getSelectedKey(), 0), null, this, this);
        recyclerView.setAdapter(adapter);
        fetchExams();
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private String getSelectedKey() {
        return "selected_exam_" + contentId;
    }

    private void fetchExams() {
        VideoContentSdk sdk = VideoContentSdk.getInstance();
        // Without a set-up SDK there is nothing to ask, so the list stays empty and the no-data
        // text shows at once.
        if (sdk == null || sdk.getConfigManager() == null) {
            showResult();
            return;
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("id", "" + contentId);
        sdk.getConfigManager().getData(0, "video_content", "get-video-categories", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String data) {
                // The reply can arrive after the user has left; a finishing activity skips
                // touching its views.
                if (isFinishing())
                    return;
                if (success && !SupportUtil.isEmptyOrNull(data)) {
                    try {
                        // The exam array is wrapped in "data"; a missing key gives an empty
                        // string, which counts as empty and adds nothing.
                        String array = new JSONObject(data).optString("data");
                        List<VDCategoryData> result = SupportUtil.isEmptyOrNull(array) ? null
                                : ConfigManager.getGson().<List<VDCategoryData>>fromJson(array, new TypeToken<List<VDCategoryData>>() {
                        }.getType());
                        if (result != null)
                            list.addAll(result);
                    } catch (JSONException | JsonSyntaxException e) {
                        // A malformed reply is only logged, so the screen ends in the no-data
                        // state instead of crashing.
                        e.printStackTrace();
                    }
                }
                // This also runs for failed calls, so the progress bar is hidden once the reply
                // arrives.
                adapter.notifyDataSetChanged();
                showResult();
            }
        });
    }

    private void showResult() {
        findViewById(R.id.vd_new_progress).setVisibility(View.GONE);
        // The no-data text shows only when no exam was loaded.
        findViewById(R.id.vd_new_tv_no_data).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= list.size())
            return;
        VDCategoryData item = list.get(position);
        // apply writes in the background; the adapter is given the new id directly, so the
        // highlight moves at once without rereading preferences.
        getPrefs().edit().putInt(getSelectedKey(), item.getId()).apply();
        adapter.setSelectedId(item.getId());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, VDSubListActivity.class);
        // VDSubListActivity is given type 1 and the whole exam, which can travel as an extra
        // because it is Serializable.
        intent.putExtra("type", 1);
        intent.putExtra("data", item);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
