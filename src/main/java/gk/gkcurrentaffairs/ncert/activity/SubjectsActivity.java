/*
 * Lists the subjects of one class, read from the local database and refreshed from the network
 * when online, and opens BooksActivity for a tapped subject. onCreate reads the "classid" extra,
 * starts a DataFromDB read, asks SupportUtil.fetchSubjectTitle for that class when connected, and
 * then builds the list over the shared subjects list. When the network step answers through
 * onCustomResponse, isFirstHit is cleared and the database is read again. onPostExecute swaps in
 * the rows, and the no-data view is shown only after that first answer.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;
import com.helper.task.AsyncThread;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SubjectsActivity extends PageAdsAppCompactActivity
        implements SupportUtil.OnCustomResponseNet, SubjectsAdapter.OnClick {

    private final ArrayList<SubjectModel> subjects = new ArrayList<>();
    private View llNoData;
    private RecyclerView.Adapter adapter;
    /**
     * Stays true until the first network answer, which keeps the no-data view hidden while that
     * fetch may still bring rows.
     */
    private Boolean isFirstHit = true;
    /**
     * Remains 0 when the extras are missing or carry no "classid", since getInt returns 0 for an
     * absent key.
     */
    int classId = 0;

    private void init() {
        llNoData = findViewById(gk.gkcurrentaffairs.R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(gk.gkcurrentaffairs.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SubjectsAdapter(this, subjects, this));
    }

    public void getDataIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getInt("classid");
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(gk.gkcurrentaffairs.R.layout.activity_subjects);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDataIntent();
        new DataFromDB().execute();
        // The network fetch runs only when a connection is present. Offline, the screen shows only
        // what the database already holds.
        if (!SupportUtil.isNotConnected(this)) {
            SupportUtil.fetchSubjectTitle(classId, this, SubjectsActivity.this);
        }
        init();
        SupportUtil.initAds(findViewById(gk.gkcurrentaffairs.R.id.ll_ad), this,
                0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(gk.gkcurrentaffairs.R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, boolean isBasic) {
        Intent intent = new Intent(this, BooksActivity.class);
        // The position indexes subjects, the same list the adapter shows, so the id and title
        // passed on match the tapped row.
        intent.putExtra("subjectId", subjects.get(position).getId());
        intent.putExtra("subjectName", subjects.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onCustomResponse(boolean success, String error) {
        // Success and error are not checked: any answer clears the first-hit flag and triggers a
        // fresh database read.
        isFirstHit = false;
        new DataFromDB().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // subjects is final and never reassigned, so in practice the retry prompt depends only on
        // whether the list is empty.
        if (subjects == null || subjects.size() <= 0)
            BaseUtil.showNoDataRetry(llNoData, retry);
    }

    class DataFromDB extends AsyncThread<Void, Void, Void> {
        /**
         * Each DataFromDB has its own rows list, so the read started in onCreate and the one
         * started by onCustomResponse never write into the same list.
         */
        private final ArrayList<SubjectModel> rows = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The rows are swapped into the adapter's list on the main thread, in
                    // onPostExecute.
                    dbHelper.fetchQuoteData(rows, classId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty read leaves the current items in place, as fetchQuoteData does.
            if (rows.size() > 0) {
                subjects.clear();
                subjects.addAll(rows);
            }
            // For example, an empty read before the network answer shows nothing. If the read is
            // still empty after the answer, the no-data view becomes visible.
            if (subjects.size() > 0) {
                BaseUtil.showNoData(llNoData, View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                if (!isFirstHit)
                    BaseUtil.showNoData(llNoData, View.VISIBLE);
            }
        }
    }
}
