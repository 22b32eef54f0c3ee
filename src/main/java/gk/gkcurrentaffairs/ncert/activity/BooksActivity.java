/*
 * Shows a list of chapters. Stored rows are shown at once, then a network fetch stores any new
 * rows and the list reloads from the database. chapters is the one list shared by the adapter and
 * every reload, and isFirstHit keeps the empty panel hidden until the fetch has answered or been
 * skipped. A tap builds the download screen's extras from the chapter, the subject name and the
 * base URL that the host alias maps to.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters (PDFs) of one NCERT subject or book category: stored chapters first, then newer
 * ones from "get-ncrt-content-v3". A chapter opens the PDF download screen.
 */
public class BooksActivity extends PageAdsAppCompactActivity implements SupportUtil.OnCustomResponsePDFList, SubjectsAdapter.OnClick {

    /**
     * The adapter holds this same list object, so loadFromDB fills it through DbHelper and only
     * notifyDataSetChanged is needed.
     */
    private final ArrayList<SubjectModel> chapters = new ArrayList<>();
    private SubjectsAdapter adapter;
    private int subjectId;
    private String subjectName;
    /**
     * Alias key into the config's host map. It is kept unless the category property names a host,
     * and it is passed both to the fetch and to the download screen.
     */
    private String host = "translater_host";
    /**
     * While true, an empty list does not show the empty panel, so a first-time user does not see
     * "no data" before the reply arrives.
     */
    private boolean isFirstHit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Two launch forms: a CategoryProperty under "cat_property", or plain "subjectId" and
        // "subjectName" extras. subjectId is 0 when neither is present.
        CategoryProperty property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (property != null) {
            subjectId = property.getId();
            subjectName = property.getTitle();
            if (!SupportUtil.isEmptyOrNull(property.getHost())) {
                host = property.getHost();
            }
        } else {
            subjectId = getIntent().getIntExtra("subjectId", 0);
            subjectName = getIntent().getStringExtra("subjectName");
        }
        if (!SupportUtil.isEmptyOrNull(subjectName)) {
            getSupportActionBar().setTitle(subjectName);
        }
        // Built in code and inserted at index 0 of the FrameLayout, so it is drawn beneath the
        // container's other children, such as the empty panel.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectsAdapter(this, chapters, this);
        recyclerView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.host_container)).addView(recyclerView, 0);

        // Stored rows show first. The largest stored book id is then sent with the request, so the
        // reply is matched against what is already stored.
        loadFromDB();
        if (SupportUtil.isConnected(this)) {
            int maxId = AppApplication.getInstance().getDBObject().fetchMaxBookId(subjectId);
            SupportUtil.fetchBooksPdfName(subjectId, maxId, host, this);
        } else {
            // Offline, no reply will come, so the waiting state ends here and an empty list shows
            // the empty panel.
            isFirstHit = false;
            showList();
        }
    }

    private void loadFromDB() {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            dbHelper.fetchBooksPdfNames(chapters, subjectId, true);
            return null;
        });
        showList();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // Visible only when the list is empty and the first fetch has finished or was skipped.
        findViewById(R.id.host_empty).setVisibility(chapters.isEmpty() && !isFirstHit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String url, List<SubjectModel> list) {
        // A failed or null reply still ends the waiting state and reloads, so stored rows stay and
        // an empty list shows the panel.
        isFirstHit = false;
        if (isSuccess && list != null) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                // The rows are stored together with the reply's url, and loadFromDB then reads
                // them back with the older rows.
                dbHelper.insertpdfBooks(list, subjectId, url, false);
                return null;
            });
        }
        loadFromDB();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Does not fetch again. It only ends the waiting state, so the empty panel can appear.
        isFirstHit = false;
        showList();
    }

    /**
     * Opens the download screen for the chapter; a stored path is a full URL or relative to the host.
     */
    @Override
    public void onCustomItemClick(int position, boolean isBasic) {
        // A stale position from a list that was just reloaded is ignored.
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        SubjectModel chapter = chapters.get(position);
        String baseUrl = "";
        // When the config or its host map is missing, or the alias is not in it, pre_url is sent
        // as "".
        if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null) {
            String hostUrl = AppApplication.getInstance().getConfigManager().getHostAlias().get(host);
            baseUrl = hostUrl != null ? hostUrl : "";
        }
        Intent intent = new Intent(this, AndroidDownloadFileByProgressBarActivity.class);
        intent.putExtra("title_sub_cat", subjectName);
        intent.putExtra("Title", chapter.getTitle());
        intent.putExtra("bookid", chapter.getId());
        intent.putExtra("imagename", chapter.getPdf());
        intent.putExtra("host", host);
        intent.putExtra("pre_url", baseUrl);
        intent.putExtra("isAdvanced", true);
        intent.putExtra("auto_download", true);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
