/*
 * Shows notifications read from the local database in a vertical list, with a no-data label when
 * that list is empty. onCreateView builds the list and its adapter over one shared list. Each
 * onResume reads the rows on a background task, then swaps them into that list and refreshes the
 * adapter and the label in the completion callback. An item click shows the label if the list has
 * emptied and tells the application object through notifyNotificationCallBack.
 */
package gk.gkcurrentaffairs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.NotificationAdapter;
import gk.gkcurrentaffairs.model.NotificationItem;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements View.OnClickListener {
    /**
     * The adapter holds this one list instance, so it must never be reassigned.
     */
    private final ArrayList<NotificationItem> notificationModels = new ArrayList<>();
    private TextView tvNoData;
    //Adapter of the notification list
    private NotificationAdapter adapter;

    private void initViews(View view) {
        tvNoData = view.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The click callback checks the shared list after the click: if it is empty by then, the
        // no-data label is shown. In every case the application object is notified.
        recyclerView.setAdapter(adapter = new NotificationAdapter(getActivity(), notificationModels, new Response.OnClickListener<Integer>() {
            @Override
            public void onItemClicked(View view, Integer item) {
                if (notificationModels.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                AppApplication.getInstance().notifyNotificationCallBack();
            }
        }));
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    //Getting the notifications from the local database
    public void fetchDataFromDB() {
        // The rows are read into a list of their own and swapped into the adapter's list on the
        // main thread.
        ArrayList<NotificationItem> rows = new ArrayList<>();
        // The database work goes through callDBFunction inside the background task. The lambdas
        // return null because the result travels in rows, not in a return value.
        TaskRunner.getInstance().executeAsync(() -> {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchNotificationData(rows);
                return null;
            });
            return null;
        }, unused -> {
            // As fetchNotificationData does, an empty result leaves the current items in place.
            if (rows.size() > 0) {
                notificationModels.clear();
                notificationModels.addAll(rows);
            }
            // fetchDataFromDB is public, so it can run before onCreateView has built the adapter.
            // In that case the list is still updated, but nothing is redrawn and tvNoData, which
            // is also still unset, is not touched.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // The label follows the list as it stands after the swap. For example, an empty
                // read over 3 existing items keeps the 3 items and leaves the label hidden.
                if (notificationModels.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_notification, container, false);
        initViews(mainView);
        return mainView;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        fetchDataFromDB();
    }
}
