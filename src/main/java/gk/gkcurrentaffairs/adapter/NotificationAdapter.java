/*
 * Binds stored NotificationItem rows to item_notification views and sends each tap from a
 * ViewHolder to either open or delete, both of which look up the item in the shared list by its
 * current adapter position. Opening pushes the read state to AppApplication, flips the local flag
 * and rebinds the row so the bold title turns normal. Deleting removes the item from the database,
 * then from the list, and notifies the removal. The optional callback hears about both actions
 * afterwards.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.model.NotificationItem;
import gk.gkcurrentaffairs.onesignal.util.AppNotificationHandler;
import gk.gkcurrentaffairs.util.DbHelper;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stored notifications: unread ones in bold. A tap marks the item read and opens what its payload
 * names; the delete icon removes it from the database and the list. Both report to the callback.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's own list, held by reference; delete removes entries from it in place, so the
     * caller's copy shrinks too.
     */
    private final ArrayList<NotificationItem> list;
    /**
     * May be null; receives the tapped view and the position the item had when it was tapped.
     */
    private final Response.OnClickListener<Integer> callback;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> list, Response.OnClickListener<Integer> callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = list.get(position);
        holder.title.setText(item.getTitle());
        // Rebinding after open sets read to true switches a bold title back to normal, so the
        // typeface follows the model on every bind.
        holder.title.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.body.setText(item.getBody());
        holder.date.setText(item.getUpdatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Parses the payload, or returns null when it is null or unparseable, so a bad payload behaves
     * like no payload; for example "{\"a\":1}" gives an object and "abc" gives null.
     */
    private static JSONObject toJson(String data) {
        try {
            return data != null ? new JSONObject(data) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void open(View view, int position) {
        NotificationItem item = list.get(position);
        JSONObject json = toJson(item.getJsonData());
        // The parsed json, possibly null, is passed along with the ids so the app-wide read status
        // is recorded before the row changes.
        AppApplication.getInstance().updateNotificationReadStatus(item.getUuid(), item.getNotificationId(), json);
        item.setRead(true);
        // Without this notify the bound view would keep its bold title until it is recycled.
        notifyItemChanged(position);
        // Navigation needs both a parsed payload and an Activity context; otherwise the tap only
        // marks the item read.
        if (json != null && context instanceof Activity) {
            AppNotificationHandler.open((Activity) context, json);
        }
        if (callback != null) {
            callback.onItemClicked(view, position);
        }
    }

    private void delete(View view, int position) {
        NotificationItem item = list.get(position);
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        // The row is deleted through DbHelper.callDBFunction using ids captured from the item
        // before it leaves the list.
        dbHelper.callDBFunction(() -> {
            dbHelper.deleteNotificationItem(item.getUuid(), item.getNotificationId());
            return null;
        });
        list.remove(position);
        // notifyItemRemoved shifts the later rows, so each following item now sits one position
        // lower.
        notifyItemRemoved(position);
        if (callback != null) {
            callback.onItemClicked(view, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, body, date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_tv_title);
            body = itemView.findViewById(R.id.notification_tv_body);
            date = itemView.findViewById(R.id.notification_tv_date);
            itemView.setOnClickListener(v -> {
                // Guards against taps on a row that has been removed or is not laid out yet, where
                // list.get would throw.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    open(v, getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.notification_iv_delete).setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    delete(v, getAdapterPosition());
                }
            });
        }
    }
}
